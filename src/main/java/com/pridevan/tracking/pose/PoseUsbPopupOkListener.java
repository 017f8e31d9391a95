/*
 * OK handler of the USB popup. It sets isPopUpExit to true, removes, recycles and drops the popup
 * holder, and then hands over to callShowUsbDisableView.
 */
package com.pridevan.tracking.pose;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class PoseUsbPopupOkListener implements View.OnClickListener {
	final  PoseDetection poseDetection;
	
	PoseUsbPopupOkListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onClick(View v) {
		poseDetection.isPopUpExit = true;
		// Remove from the frame before recycling, then drop the reference so it is not reused.
		poseDetection.frame.removeView(poseDetection.mPopupHolder);
		ViewRecycler.recycle(poseDetection.mPopupHolder);
		poseDetection.mPopupHolder = null;

		poseDetection.callShowUsbDisableView();
	}
}
