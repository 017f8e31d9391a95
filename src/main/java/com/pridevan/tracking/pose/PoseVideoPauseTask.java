/*
 * A Runnable that pauses mVideoView, saves its position and hides it; PoseVideoResumeTask later
 * reads videoCurrentPosition to seek back.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseVideoPauseTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseVideoPauseTask(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void run() {
		try {
			// A video that is not playing is left alone, and the saved position is left as it was.
			if(poseDetection.mVideoView != null && poseDetection.mVideoView.isPlaying()) {
				poseDetection.hideProcessingBar();
				poseDetection.mVideoView.pause();
				// Saves the position after pausing so a later resume can seek back to it.
				poseDetection.videoCurrentPosition = poseDetection.mVideoView.getCurrentPosition();
				poseDetection.mVideoView.setVisibility(View.INVISIBLE);
			}
		}
		catch(Exception exc){ exc.printStackTrace();}

	}
}
