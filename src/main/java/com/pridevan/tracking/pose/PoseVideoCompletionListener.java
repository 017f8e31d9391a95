/*
 * Completion listener of mVideoView: hides the view and asks PoseDetection for the completion
 * dialog with the player. Unlike the default-view listener, it does not call stopPlayback.
 */
package com.pridevan.tracking.pose;

import android.media.MediaPlayer;
import android.view.View;

class PoseVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final  PoseDetection poseDetection;
	
	 PoseVideoCompletionListener(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	public void onCompletion(MediaPlayer mp) {
		poseDetection.mVideoView.setVisibility(View.INVISIBLE);
		// Passes false for the main video view; the default view's listener passes true.
		poseDetection.showVideoDialog(mp,false);

	}
}
