package com.pridevan.tracking.pose;

import android.view.View;

class PoseDetection$26 implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseDetection$26(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	/**
	 * Empty handler; clicks routed here have no effect.
	 */
	public void onClick(View v) { }
}
