/*
 * Commits the value under AppState.socialKeyName, the same key getSocialKey reads, so both depend
 * on that shared constant.
 */
package com.pridevan.util;

import com.camera.util.AppState;

final class SocialKeyWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	SocialKeyWriter(AppPreferences owner,String value) {
		this.owner = owner;
		this.value = value;		
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(AppState.socialKeyName, value).commit();		
	}
}
