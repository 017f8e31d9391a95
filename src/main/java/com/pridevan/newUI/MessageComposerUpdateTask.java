/*
 * Runnable that shows the composer's processing indicator with a given label, updating the text
 * and starting the spinner animation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class MessageComposerUpdateTask implements Runnable {
	private final String text;
	final MessageComposerActivity activity;

	MessageComposerUpdateTask(MessageComposerActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		// The text is set only when it differs ignoring case, so "Loading..." over "LOADING..."
		// keeps the old text.
		if (activity.processText != null && activity.processText.getText() != null
				&& !activity.processText.getText().toString().equalsIgnoreCase(text))
			activity.processText.setText(text);
		// The spinner restarts only when the layout was INVISIBLE, so repeated runs while it is
		// shown just update the label. A GONE layout is not made visible.
		if (activity.processingLayout != null && activity.processingLayout.getVisibility() == View.INVISIBLE) {
			activity.processingLayout.setVisibility(View.VISIBLE);
			activity.processRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.videoprocessingrotate);
			activity.processRotate.startAnimation(rotate);
			activity.processRotate.invalidate();
		}
	}
}
