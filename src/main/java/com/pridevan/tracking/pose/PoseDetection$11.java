package com.pridevan.tracking.pose;

class PoseDetection$11 implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseDetection$11(PoseDetection poseDetection,String contentUrl){
		this.poseDetection = poseDetection;
		this.contentUrl = contentUrl;
	}

	private final String contentUrl;
	public void run() {
		// Sets the video source; this alone does not start playback.
		poseDetection.mVideoView.setVideoPath(contentUrl);

	}
}
