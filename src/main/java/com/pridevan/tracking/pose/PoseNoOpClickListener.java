/*
 * Setting this as a view's click listener makes that view clickable, so taps on it are consumed
 * instead of reaching views beneath.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseNoOpClickListener implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseNoOpClickListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	/**
	 * Empty handler; clicks routed here have no effect.
	 */
	public void onClick(View v) {
	}
}
