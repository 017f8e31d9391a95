package com.pridevan.tracking.pose;

import android.media.MediaPlayer;

class PoseDetection$19 implements MediaPlayer.OnErrorListener {
	final PoseDetection poseDetection;

	PoseDetection$19(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	public boolean onError(MediaPlayer p1, int p2, int p3) {
		String er = "Can't load the requested content";
		poseDetection.showToastMessage(er);
		// Returning true marks the error handled, so completion is not reported.
		return true;
	}
}
