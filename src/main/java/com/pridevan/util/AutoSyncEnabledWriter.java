/*
 * setAutoSyncEnabled runs this on a new thread, and it commits the flag under autoSyncEnabledKey,
 * which isAutoSyncEnabled reads.
 */
package com.pridevan.util;

final class AutoSyncEnabledWriter implements Runnable {
	private final boolean value;
	final AppPreferences owner;
	AutoSyncEnabledWriter(AppPreferences owner, boolean autoSyncEnabled) {
		this.owner = owner;
		this.value = autoSyncEnabled;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putBoolean(AppPreferences.autoSyncEnabledKey, value)
				.commit();		
	}
}
