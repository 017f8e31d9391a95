/*
 * Commits the retain days under "HISTORY_RETAIN_DAYS". The owner's cached copy is set before this
 * runs.
 */
package com.pridevan.util;

final class HistoryRetainDaysWriter implements Runnable {
	private final int value;
	final AppPreferences owner;
	HistoryRetainDaysWriter(AppPreferences owner,int days) {
		this.owner = owner;
		this.value = days;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putInt("HISTORY_RETAIN_DAYS", value)
				.commit();		
	}
}
