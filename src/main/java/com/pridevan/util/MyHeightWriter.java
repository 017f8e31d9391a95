/*
 * Commits the height string under the "MY_HEIGHT" literal, the same key that getMyHeight reads.
 */
package com.pridevan.util;

final class MyHeightWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	MyHeightWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString("MY_HEIGHT", value).commit();		
	}
}
