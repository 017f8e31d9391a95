package com.pridevan.tracking.pose;

import android.media.MediaPlayer;

class PoseDetection$20 implements MediaPlayer.OnPreparedListener {
	final  PoseDetection poseDetection;
	
	PoseDetection$20(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onPrepared(MediaPlayer mps) {
		// Hides the buffering bar once the video is ready to play.
		poseDetection.hideProcessingBar();
	}
}
