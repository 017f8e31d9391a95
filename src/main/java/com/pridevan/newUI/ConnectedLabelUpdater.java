/*
 * Runnable that marks the activity's Twitter status label as connected in black text; it changes a
 * view, so it must run on the UI thread.
 */
package com.pridevan.newUI;

import android.graphics.Color;

final class ConnectedLabelUpdater implements Runnable {

	final SettingsActivity settingsActivity;

	ConnectedLabelUpdater(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void run() {
		settingsActivity.twitterStatusText.setText("Connected");
		settingsActivity.twitterStatusText
				.setTextColor(Color.BLACK);
		// Refreshing and invalidating forces a redraw with the new text and color.
		settingsActivity.twitterStatusText.refreshDrawableState();
		settingsActivity.twitterStatusText.invalidate();

	}
}
