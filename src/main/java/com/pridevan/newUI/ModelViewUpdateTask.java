/*
 * Runnable that shows the ModelView's processing indicator with a label, updating the text and
 * starting the spinner.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ModelViewUpdateTask implements Runnable {
	private final String text;
	final ModelView view;

	ModelViewUpdateTask(ModelView modelview, String text) {
		view = modelview;
		this.text = text;
	}

	@Override
	public final void run() {
		// The label changes only when the new text differs ignoring case.
		if (view.processText != null && view.processText.getText() != null
				&& !view.processText.getText().toString().equalsIgnoreCase(text))
			view.processText.setText(text);
		// Only an INVISIBLE layout is made visible and given a new spinner animation. An already
		// visible one keeps spinning undisturbed.
		if (view.processingLayout != null && view.processingLayout.getVisibility() == View.INVISIBLE) {
			view.processingLayout.setVisibility(View.VISIBLE);
			view.processRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(view, R.anim.videoprocessingrotate);
			view.processRotate.startAnimation(rotate);
			view.processRotate.invalidate();
		}
	}
}
