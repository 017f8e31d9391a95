/*
 * Commits the width string under the "MY_WIDTH" literal, the same key that getMyWidth reads.
 */
package com.pridevan.util;

final class MyWidthWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	MyWidthWriter(AppPreferences owner,String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString("MY_WIDTH", value).commit();		
	}
}
