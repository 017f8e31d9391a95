/*
 * Commits the chosen marker under mapMarkerKey, and getMapMarkerKey returns mapMarkerDefault until
 * this commit lands.
 */
package com.pridevan.util;

final class MapMarkerWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	MapMarkerWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(AppPreferences.mapMarkerKey, value).commit();		
	}
}
