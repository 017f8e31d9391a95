/*
 * Shows the screen's processing bar with the given text and starts its rotate animation; it
 * touches views, so it belongs on the UI thread.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ShowStatusRunnable implements Runnable {
	ShowStatusRunnable(ExpandedResultScreen resultscreen, String s) {
		super();
		screen = resultscreen;
		text = s;
	}

	@Override
	public final void run() {
		// The text is replaced only when it differs ignoring case: with "Loading" shown, a new
		// "LOADING" keeps "Loading". A null processText, or one whose text is null, is left alone.
		if (screen.processText != null && screen.processText.getText() != null && !screen.processText.getText().toString().equalsIgnoreCase(text))
			screen.processText.setText(text);
		// The animation restarts only when the bar was invisible, so repeated calls do not
		// reset the spin.
		if (screen.processingbar != null && screen.processingbar.getVisibility() == View.INVISIBLE) {
			screen.processingbar.setVisibility(View.VISIBLE);
			screen.processRotateLayout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(screen, R.anim.videoprocessingrotate);
			screen.processRotateLayout.startAnimation(animation);
			screen.processRotateLayout.invalidate();
		}
	}

	final ExpandedResultScreen screen;
	private final String text;
}
