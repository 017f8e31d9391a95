/*
 * Its empty handler still makes the view it is set on clickable, so taps there are consumed and do
 * not reach views beneath.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseUsbPopupHolderClickListener implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseUsbPopupHolderClickListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	/**
	 * Empty handler; clicks routed here have no effect.
	 */
	public void onClick(View v) { }
}
