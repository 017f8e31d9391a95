/*
 * Click handler for the exit popup's OK button. It always tears the popup down first, then leaves
 * either the whole activity or one sub screen, and falls back to launchCamera when that step
 * throws.
 */
package com.pridevan.tracking.pose;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class PoseExitPopupOkListener implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseExitPopupOkListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onClick(View v) {
		poseDetection.frame.removeView(poseDetection.mPopupHolder);
		ViewRecycler.recycle(poseDetection.mPopupHolder);
		// Nulled so later code sees no popup held.
		poseDetection.mPopupHolder = null;
		try {

			// Closes the activity only with no sub screen open and not from the web API; otherwise
			// the sub screen closes.
			if(poseDetection.currentSubScreen == null && !poseDetection.isFromWebAPI)
				poseDetection.closeActivity();
			else {
				// Reset so that the next exit from top-level content closes the activity.
				poseDetection.isFromWebAPI = false;
				poseDetection.closeSubScreen();
			}


		} catch (Exception e) {poseDetection.launchCamera();}
	}
}
