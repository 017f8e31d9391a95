/*
 * Runnable that sets the history screen's loading message, makes the processing layout visible and
 * restarts its rotation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

/**
 * @category Android UI Block
 */
final class ViewHistoryShowLoading implements Runnable {

	final ViewHistory history;
	private final String text;

	ViewHistoryShowLoading(ViewHistory theViewHistory, String theText) {

		history = theViewHistory;
		text = theText;
	}

	@Override
	public final void run() {
		// A null processTextView just skips the message; the layout is still shown.
		if(history.processTextView != null) {
			history.processTextView.setText(text);
		}
		if(history.processingLayout != null) {
			history.processingLayout.setVisibility(View.VISIBLE);
			history.processRotateLayout.clearAnimation();
			// The animation is loaded fresh on each run after clearing the old one, so the spin
			// restarts from the beginning.
			final Animation processAnim = AnimationUtils.loadAnimation(history, R.anim.videoprocessingrotate);
			history.processRotateLayout.startAnimation(processAnim);
			history.processRotateLayout.invalidate();
		}
	}
}
