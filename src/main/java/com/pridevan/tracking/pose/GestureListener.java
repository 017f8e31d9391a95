/*
 * Turns single taps into autofocus calls on PoseDetection, using its shared autoFocusClickable
 * flag as a busy marker while a call is running.
 */
package com.pridevan.tracking.pose;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the camera view focuses the camera, one focus at a time.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final PoseDetection poseDetection;

	GestureListener(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		// The camera runs only once the GL view exists.
		if (poseDetection.autoFocusClickable && poseDetection.mGlView != null) {
			// Cleared before the call and restored in finally, so the flag is back to true even
			// when autofocus throws.
			poseDetection.autoFocusClickable = false;
			try {
				poseDetection.autofocus();
			} finally {
				poseDetection.autoFocusClickable = true;
			}
		}
		// False leaves the tap unconsumed.
		return false;
	}
}
