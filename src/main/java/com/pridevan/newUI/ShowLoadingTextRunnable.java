/*
 * Updates the help screen's loading overlay: it sets the new message and, if the processing bar is
 * hidden, shows it and restarts the spinner's rotate animation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ShowLoadingTextRunnable implements Runnable {
	private final String message;
	final HelpAndFAQActivity activity;

	ShowLoadingTextRunnable(HelpAndFAQActivity helpAndFAQActivity,
			String message) {
		activity = helpAndFAQActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		// The text is replaced only when it differs ignoring case, so "Loading" over "loading"
		// leaves the view unchanged.
		if (activity.processText != null
				&& activity.processText.getText() != null
				&& !activity.processText.getText().toString()
						.equalsIgnoreCase(message)) {
			activity.processText.setText(message);
		}
		// Only an INVISIBLE bar is shown, so a bar that is already visible keeps its running
		// animation.
		if (activity.processingBar != null
				&& activity.processingBar.getVisibility() == View.INVISIBLE) {
			activity.processingBar.setVisibility(View.VISIBLE);
			activity.processRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(activity,
					R.anim.videoprocessingrotate);
			activity.processRotate.startAnimation(rotate);
			activity.processRotate.invalidate();
		}
	}
}
