/*
 * Prepared listener for the default video; it neither starts nor seeks playback, and only ends the
 * buffering indicator.
 */
package com.pridevan.tracking.pose;

import android.media.MediaPlayer;

class PoseDefaultVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final  PoseDetection poseDetection;
	
	PoseDefaultVideoPreparedListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onPrepared(MediaPlayer mps) {
		// Hides the buffering bar once the video is ready to play.
		poseDetection.hideProcessingBar();
	}
}
