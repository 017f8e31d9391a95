/*
 * Runnable that shows the no-result processing indicator with a label and starts its spinner.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class NoResultUpdateTask implements Runnable {
	private final String text;
	final Noresultfound activity;

	NoResultUpdateTask(Noresultfound noresultfound, String text) {
		activity = noresultfound;
		this.text = text;
	}

	@Override
	public final void run() {
		// Unlike the ModelView and composer update tasks, the text is set and the animation
		// restarted on every run, even when the layout is already visible.
		if (activity.processText != null)
			activity.processText.setText(text);
		if (activity.processingLayout != null) {
			activity.processingLayout.setVisibility(View.VISIBLE);
			activity.processRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.videoprocessingrotate);
			activity.processRotate.startAnimation(rotate);
			activity.processRotate.invalidate();
		}
	}
}
