/*
 * Commits the value under AppPreferences.uniqueIdKey, running on the thread that setUniqueId
 * starts.
 */
package com.pridevan.util;

final class UniqueIdWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	UniqueIdWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(AppPreferences.uniqueIdKey, value).commit();		
	}
}
