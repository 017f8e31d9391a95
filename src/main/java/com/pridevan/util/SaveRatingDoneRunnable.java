/*
 * Commits IS_RATING_DONE as true to the owner's shared preferences each time it runs.
 */
package com.pridevan.util;

final class SaveRatingDoneRunnable implements Runnable {
	final AppPreferences owner;
	
	SaveRatingDoneRunnable (AppPreferences appPrefs) {
		owner = appPrefs;
	}
	
	@Override
	public final void run() { owner.prefs.edit().putBoolean("IS_RATING_DONE", true).commit(); }
}
