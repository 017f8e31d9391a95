/*
 * Writes the given interval under HEARTBEAT_INTERVAL in the owner's shared preferences, using
 * commit, so the write finishes before run returns.
 */
package com.pridevan.util;

final class SaveHeartbeatIntervalRunnable implements Runnable {
	final AppPreferences owner;
	private final long interval;
	
	SaveHeartbeatIntervalRunnable (AppPreferences appPrefs, long updatedInterval) {
		owner = appPrefs;
		interval = updatedInterval;
	}
	
	@Override
	public final void run() { owner.prefs.edit().putLong("HEARTBEAT_INTERVAL", interval).commit(); }
}
