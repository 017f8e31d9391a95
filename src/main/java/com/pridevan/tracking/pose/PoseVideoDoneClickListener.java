/*
 * Click handler that removes and recycles the popup in mPopupHolder, then leaves the current
 * level: the whole activity at top level, or one sub screen.
 */
package com.pridevan.tracking.pose;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class PoseVideoDoneClickListener implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseVideoDoneClickListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onClick(View v) {
		poseDetection.frame.removeView(poseDetection.mPopupHolder);
		ViewRecycler.recycle(poseDetection.mPopupHolder);
		poseDetection.mPopupHolder = null;
		try {


			// With no sub screen the activity closes; otherwise the completion flag clears and the
			// sub screen closes. Failures launch the camera.
			if(poseDetection.currentSubScreen == null)
				poseDetection.closeActivity();
			else {
				// Cleared so PoseVideoResumeTask may start the video again after the sub screen
				// closes.
				poseDetection.showCompleteDialog = false;
				poseDetection.closeSubScreen();
			}


		} catch (Exception e) {poseDetection.launchCamera();}
	}
}
