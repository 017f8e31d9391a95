/*
 * Commits each Twitter credential under its own literal key and skips any that is null or blank,
 * using two separate commits. For example, setTwitterCredentials("a", "") stores only TWITTER_AU
 * and keeps the old TWITTER_AUS.
 */
package com.pridevan.util;

final class TwitterCredentialsWriter implements Runnable {
	private final String value,secondValue;
	final AppPreferences owner;
	TwitterCredentialsWriter(AppPreferences owner, String value, String secondValue) {
		this.owner = owner;
		this.value = value;
		this.secondValue = secondValue;
	}
	@Override
	public final void run() {
		if (value != null && value.trim().length() != 0) {
			owner.prefs.edit().putString("TWITTER_AU", value).commit();
		}
		if (secondValue != null && secondValue.trim().length() != 0) {
			owner.prefs.edit().putString("TWITTER_AUS", secondValue).commit();
		}		
	}
}
