/*
 * Shows the camera overlay's processing layout with the given text, and starts the spinner
 * rotating from a fresh animation each time it runs; each view is skipped while null.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ShowOverlayLoadingRunnable implements Runnable {
	private final String message;
	final ImageOverlayCameraActivity activity;

	ShowOverlayLoadingRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity,
			String message) {
		activity = imageOverlayCameraActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.processingText != null) {
			activity.processingText.setText(message);
		}
		if (activity.processingLayout != null) {
			activity.processingLayout.setVisibility(View.VISIBLE);
			// Clearing first stops any earlier rotation before the new one is loaded and started.
			activity.processingRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(activity,
					R.anim.videoprocessingrotate);
			activity.processingRotate.startAnimation(rotate);
			activity.processingRotate.invalidate();
		}
	}
}
