/*
 * The counterpart of PoseHideMainContainerTask, with one extra condition on progDialog.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseShowMainContainerTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseShowMainContainerTask(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void run() {
		// Stays hidden while a progress dialog exists, even one not showing.
		if(poseDetection.linearLayoutMainContainer != null && poseDetection.progDialog == null)
			poseDetection.linearLayoutMainContainer.setVisibility(View.VISIBLE);
	}
}
