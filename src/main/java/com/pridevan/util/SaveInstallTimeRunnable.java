/*
 * Stores the time given at construction under APP_INSTALLED_TIME in the owner's preferences,
 * committing synchronously on whichever thread runs it.
 */
package com.pridevan.util;

final class SaveInstallTimeRunnable implements Runnable {
	final AppPreferences owner;
	private final long installTime;
	
	SaveInstallTimeRunnable (AppPreferences appPrefs, long currentTime) {
		owner = appPrefs;
		installTime = currentTime;
	}
	
	@Override
	public final void run() { owner.prefs.edit().putLong("APP_INSTALLED_TIME", installTime).commit(); }
}
