/*
 * Stores the string under the key named by the owner's registerKeyName field, which is read when
 * run executes rather than at construction.
 */
package com.pridevan.util;

final class SavePreferenceStringRunnable implements Runnable {
	final AppPreferences owner;
	private final String value;
	
	SavePreferenceStringRunnable(AppPreferences appPrefs, String stringValue) {
		owner = appPrefs;
		value = stringValue;
	}
	
	@Override
	public final void run() { owner.prefs.edit().putString(owner.registerKeyName, value).commit(); }
}
