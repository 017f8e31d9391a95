package com.pridevan.tracking.pose;

import android.view.View;

class PoseDetection$33 implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseDetection$33(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void run() {
		// Hides the main container, keeping its layout space; skipped when null.
		if(poseDetection.linearLayoutMainContainer != null)
			poseDetection.linearLayoutMainContainer.setVisibility(View.INVISIBLE);
	}
}
