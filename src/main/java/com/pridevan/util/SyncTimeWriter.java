/*
 * Commits the sync time string under the "SYNC_TIME" literal, which matches the syncTimeKey that
 * getSyncTime reads.
 */
package com.pridevan.util;

final class SyncTimeWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	SyncTimeWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString("SYNC_TIME", value).commit();		
	}
}
