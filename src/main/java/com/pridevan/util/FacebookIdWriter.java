/*
 * Commits the Facebook id under "FACEBOOK_ID" only when it is non-blank, so null or whitespace
 * leaves the stored id unchanged.
 */
package com.pridevan.util;

final class FacebookIdWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	FacebookIdWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		if (value != null && value.trim().length() != 0) {
			owner.prefs.edit().putString("FACEBOOK_ID", value).commit();
		}		
	}
}
