/*
 * A Runnable that hides the one view given to it at construction; that view stays the same for the
 * task's life.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseHideViewTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseHideViewTask(PoseDetection poseDetection,View viewInvisible) {
		this.poseDetection = poseDetection;
		this.view = viewInvisible;
	}

	private final View view;
	public void run() {
		// INVISIBLE keeps its layout space; a null view is ignored.
		if(view != null) {
			view.setVisibility(View.INVISIBLE);
		}

	}
}
