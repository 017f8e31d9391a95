/*
 * Always commits false under the "SHOW_AUTO_SYNC_POPUP" literal, which makes isShowAutoSyncPopup
 * return false once the commit lands.
 */
package com.pridevan.util;

final class AutoSyncPopupHider implements Runnable {
	private final boolean value = false;
	final AppPreferences owner;
	AutoSyncPopupHider(AppPreferences owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putBoolean("SHOW_AUTO_SYNC_POPUP", value)
				.commit();		
	}
}
