/*
 * A Runnable that points mVideoView at the path or URL given at construction; mVideoView must
 * already exist when it runs.
 */
package com.pridevan.tracking.pose;

class PoseVideoPathTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseVideoPathTask(PoseDetection poseDetection,String contentUrl){
		this.poseDetection = poseDetection;
		this.contentUrl = contentUrl;
	}

	private final String contentUrl;
	public void run() {
		// Sets the video source; this alone does not start playback.
		poseDetection.mVideoView.setVideoPath(contentUrl);

	}
}
