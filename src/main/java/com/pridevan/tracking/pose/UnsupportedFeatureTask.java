/*
 * Reports an unsupported feature: sets isFromWebAPI, hides the processing bar, then shows the exit
 * toast message, in that order.
 */
package com.pridevan.tracking.pose;

class UnsupportedFeatureTask implements Runnable
{
	final PoseDetection poseDetection;

	UnsupportedFeatureTask( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run()
	{
		this.poseDetection.isFromWebAPI = true;

		this.poseDetection.hideProcessingBar();

		this.poseDetection.showExitToastMessage("Device not supported this feature.");
	}
}
