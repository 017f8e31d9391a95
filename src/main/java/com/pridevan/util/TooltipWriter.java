/*
 * Commits the value under the owner's tooltipKey field, and getTooltip returns an empty string
 * until then.
 */
package com.pridevan.util;

final class TooltipWriter implements Runnable {
	private final String value;
	final AppPreferences owner;
	TooltipWriter(AppPreferences owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public final void run() {
		owner.prefs.edit().putString(owner.tooltipKey, value).commit();		
	}
}
