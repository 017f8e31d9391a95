/*
 * Records RATE_APP_POPUP_SHOWN in the owner's preferences. The constructor always sets isShown to
 * true, so true is the only value written.
 */
package com.pridevan.util;

final class SaveRatePopupShownRunnable implements Runnable {
	final AppPreferences owner;
	private final boolean isShown;
	
	SaveRatePopupShownRunnable (AppPreferences appPrefs) {
		owner = appPrefs;
		isShown = true;
	}
	
	@Override
	public final void run() { owner.prefs.edit().putBoolean("RATE_APP_POPUP_SHOWN", isShown).commit(); }
}
