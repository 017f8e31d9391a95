/*
 * A Runnable that makes the one view given at construction visible; it mirrors PoseHideViewTask.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseShowViewTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseShowViewTask(PoseDetection poseDetection,View viewVisible) {
		this.poseDetection = poseDetection;
		this.view = viewVisible;
	}

	private final View view;
	public void run() {
		// A null view is skipped without error.
		if(view != null) {
			view.setVisibility(View.VISIBLE);
		}

	}
}
