/*
 * A Runnable that makes mVideoView visible again, seeks to the position PoseVideoPauseTask saved
 * and starts playback.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseVideoResumeTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseVideoResumeTask(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void run() {
		try {
			// Resumes only an idle video, and never while the completion dialog is shown.
			if(poseDetection.mVideoView != null && !poseDetection.mVideoView.isPlaying() && !poseDetection.showCompleteDialog) {
				// Shown again first, since the pause task hid it; a saved position of 0 stands for
				// both unset and the true start.
				poseDetection.mVideoView.setVisibility(View.VISIBLE);
				// A saved position of 0 skips the seek.
				if(poseDetection.videoCurrentPosition != 0)
					poseDetection.mVideoView.seekTo(poseDetection.videoCurrentPosition);
				poseDetection.mVideoView.start();
			}
		}
		catch(Exception exc){ exc.printStackTrace();}
	}
}
