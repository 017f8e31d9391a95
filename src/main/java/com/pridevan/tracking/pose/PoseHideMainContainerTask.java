/*
 * The counterpart of PoseShowMainContainerTask; it hides linearLayoutMainContainer with no check
 * beyond null.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseHideMainContainerTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseHideMainContainerTask(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void run() {
		// Hides the main container, keeping its layout space; skipped when null.
		if(poseDetection.linearLayoutMainContainer != null)
			poseDetection.linearLayoutMainContainer.setVisibility(View.INVISIBLE);
	}
}
