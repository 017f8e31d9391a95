/*
 * Commits the level under the "zoomLevel" literal that getZoomLevel reads, which returns 18 until
 * then.
 */
package com.pridevan.util;

final class ZoomLevelWriter implements Runnable {
	private final int value;
	final AppPreferences owner;
	ZoomLevelWriter(AppPreferences owner,int value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putInt("zoomLevel", value)
				.commit();		
	}
}
