/*
 * Thread that hands a content type and URL to the GL view's performActionOnbuttonClick, so the
 * action runs off the thread that starts it.
 */
package com.pridevan.tracking.pose;

class ContentActionThread extends Thread
{
	final PoseDetection poseDetection;

	private final String contentType;
	private final String contentUrl;

	ContentActionThread( PoseDetection poseDetection_, String contentType_, String contentUrl_ )
	{
		poseDetection = poseDetection_;
		contentType = contentType_;
		contentUrl = contentUrl_;
	}

	@Override
	public void run()
	{
		this.poseDetection.mGlView.performActionOnbuttonClick(this.contentType, this.contentUrl);		
	}
}
