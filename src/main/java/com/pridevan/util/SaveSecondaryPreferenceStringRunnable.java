/*
 * Stores the string under the key named by the owner's secondaryKeyName field, which is read when
 * run executes rather than at construction.
 */
package com.pridevan.util;

final class SaveSecondaryPreferenceStringRunnable implements Runnable {
	final AppPreferences owner;
	private final String value;
	
	SaveSecondaryPreferenceStringRunnable(AppPreferences appPrefs, String stringValue) {
		owner = appPrefs;
		value = stringValue;
	}
	
	@Override
	public final void run() { owner.prefs.edit().putString(owner.secondaryKeyName, value).commit(); }
}
