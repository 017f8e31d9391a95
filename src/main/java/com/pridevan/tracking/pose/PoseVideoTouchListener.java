/*
 * Touch listener for mVideoView that reads no event data and changes nothing.
 */
package com.pridevan.tracking.pose;

import android.view.MotionEvent;
import android.view.View;

class PoseVideoTouchListener implements View.OnTouchListener {
	final  PoseDetection poseDetection;
	
	PoseVideoTouchListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
}
