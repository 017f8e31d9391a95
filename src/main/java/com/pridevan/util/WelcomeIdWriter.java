/*
 * Commits the value under welcomeIdKey, which getWelcomeId reads, returning "na" until this commit
 * lands.
 */
package com.pridevan.util;

final class WelcomeIdWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	WelcomeIdWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(AppPreferences.welcomeIdKey, value).commit();		
	}
}
