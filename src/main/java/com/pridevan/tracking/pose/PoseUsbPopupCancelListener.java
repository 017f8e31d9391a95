/*
 * Cancel handler of the USB popup: clears isPopUpExit, recycles the popup holder and closes the
 * activity.
 */
package com.pridevan.tracking.pose;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class PoseUsbPopupCancelListener implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseUsbPopupCancelListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onClick(View v) {
		// False here; the OK handler sets it to true.
		poseDetection.isPopUpExit = false;
		ViewRecycler.recycle(poseDetection.mPopupHolder);
		try {
				// If closing the activity throws, the camera is launched instead.
				poseDetection.closeActivity();
		} catch (Exception e) {poseDetection.launchCamera();}
	}
}
