/*
 * Runnable that shows the settings activity's processing overlay with the given message and starts
 * the spinner's rotate animation; it changes views, so it is posted to the UI thread.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ShowProcessingRunnable implements Runnable {

	final SettingsActivity settingsActivity;
	private final String message;

	ShowProcessingRunnable(SettingsActivity settingsActivity, String message) {
		this.settingsActivity = settingsActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		// The text is set only when it differs ignoring case, e.g. Loading... replaces Saving but
		// not loading...
		if (settingsActivity.processText != null
				&& settingsActivity.processText.getText() != null
				&& !settingsActivity.processText.getText().toString()
						.equalsIgnoreCase(message)) {
			settingsActivity.processText.setText(message);
		}
		// The animation restarts only when the overlay is INVISIBLE, so repeated calls while it is
		// showing don't reset the spin, and an overlay in the GONE state stays hidden.
		if (settingsActivity.processingLayout != null
				&& settingsActivity.processingLayout.getVisibility() == View.INVISIBLE) {

			settingsActivity.processingLayout.setVisibility(View.VISIBLE);
			// Clearing first drops any animation left from an earlier showing before the new one
			// starts.
			settingsActivity.processRotateView.clearAnimation();
			Animation rotateAnim = AnimationUtils.loadAnimation(
					settingsActivity, R.anim.videoprocessingrotate);
			settingsActivity.processRotateView.startAnimation(rotateAnim);
			settingsActivity.processRotateView.invalidate();
		}
	}
}
