/*
 * Commits the value under realtimeRegIdKey, which getRealtimeRegId reads, returning "na" until
 * this commit lands.
 */
package com.pridevan.util;

final class RealtimeRegIdWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	RealtimeRegIdWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(AppPreferences.realtimeRegIdKey, value).commit();		
	}
}
