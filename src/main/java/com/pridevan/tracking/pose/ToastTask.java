/*
 * Runnable that shows one fixed message as a toast through the activity's showToastMessage.
 */
package com.pridevan.tracking.pose;

class ToastTask implements Runnable
{
	final PoseDetection poseDetection;

	private final String message;

	ToastTask( PoseDetection poseDetection, String message_ )
	{
		this.poseDetection = poseDetection;
		message = message_;
	}

	@Override
	public void run()
	{
		this.poseDetection.showToastMessage(message);	
	}
}
