/*
 * Hides the camera overlay's processing layout and clears the rotate animation on its spinner;
 * this is skipped entirely while processingLayout is still null.
 */
package com.pridevan.newUI;

import android.view.View;

final class HideOverlayLoadingRunnable implements Runnable {
	final ImageOverlayCameraActivity activity;

	HideOverlayLoadingRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity) {
		activity = imageOverlayCameraActivity;
	}

	@Override
	public final void run() {
		if (activity.processingLayout != null) {
			activity.processingLayout.setVisibility(View.INVISIBLE);
			activity.processingRotate.clearAnimation();
		}
	}
}
