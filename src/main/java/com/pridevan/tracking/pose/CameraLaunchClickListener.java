/*
 * On click, recycles and drops the popup, then opens the camera; if launchCamera throws any
 * exception, the activity is finished instead.
 */
package com.pridevan.tracking.pose;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class CameraLaunchClickListener implements View.OnClickListener
{
	final PoseDetection poseDetection;

	CameraLaunchClickListener(PoseDetection poseDetection_) 
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void onClick(View v)
	{
		ViewRecycler.recycle(this.poseDetection.mPopupHolder);
		// Nulling the field keeps the recycled holder from being used again.
		this.poseDetection.mPopupHolder = null;

		try
		{
			this.poseDetection.launchCamera();
		}
		catch(Exception e)
		{
			this.poseDetection.finish();
		}
	}
}
