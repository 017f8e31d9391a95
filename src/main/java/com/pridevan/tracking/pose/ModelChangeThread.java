/*
 * Thread that asks the GL view to change the current tracking model to contentLink, read when the
 * thread runs.
 */
package com.pridevan.tracking.pose;

class ModelChangeThread extends Thread
{
	final PoseDetection poseDetection;

	ModelChangeThread( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run()
	{
		this.poseDetection.mGlView.performActionOnbuttonClick("change_current_tracking_model", this.poseDetection.contentLink);
	}
}
