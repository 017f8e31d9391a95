/*
 * Runnable that marks the activity's Facebook status label as connected in black text; it changes
 * a view, so it must run on the UI thread.
 */
package com.pridevan.newUI;

import android.graphics.Color;

final class ConnectedStatusUpdater implements Runnable {

	final SettingsActivity settingsActivity;

	ConnectedStatusUpdater(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void run() {
		settingsActivity.facebookStatusText.setText("Connected");
		settingsActivity.facebookStatusText
				.setTextColor(Color.BLACK);
		// Refreshing and invalidating forces a redraw with the new text and color.
		settingsActivity.facebookStatusText.refreshDrawableState();
		settingsActivity.facebookStatusText.invalidate();
	}
}
