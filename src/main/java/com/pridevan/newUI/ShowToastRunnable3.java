/*
 * Runnable that shows the message as a long toast over the settings activity, so it can be posted
 * to the UI thread.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ShowToastRunnable3 implements Runnable {

	final SettingsActivity settingsActivity;
	private final String message;

	ShowToastRunnable3(SettingsActivity settingsActivity, String message) {
		this.settingsActivity = settingsActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		// Any exception from creating or showing the toast is ignored.
		try {
			Toast.makeText(settingsActivity, message, Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
		}
	}
}
