/*
 * Commits the value under the owner's smsIdKey instance field, the key that getSmsId reads.
 */
package com.pridevan.util;

final class SmsIdWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	SmsIdWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(owner.smsIdKey, value).commit();		
	}
}
