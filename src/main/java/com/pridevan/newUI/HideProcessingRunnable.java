/*
 * Runnable that hides the activity's processing overlay and stops the spinner animation; it
 * changes views, so it runs on the UI thread.
 */
package com.pridevan.newUI;

import android.view.View;

final class HideProcessingRunnable implements Runnable {

	final SettingsActivity settingsActivity;

	HideProcessingRunnable(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void run() {
		// processRotateView is used without its own null check and is assumed to exist whenever
		// the layout does.
		if (settingsActivity.processingLayout != null) {

			settingsActivity.processingLayout.setVisibility(View.INVISIBLE);
			settingsActivity.processRotateView.clearAnimation();
		}

	}
}
