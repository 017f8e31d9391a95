/*
 * On any error from the default video, shows one fixed toast; the codes in p2 and p3 are not
 * examined.
 */
package com.pridevan.tracking.pose;

import android.media.MediaPlayer;

class PoseDefaultVideoErrorListener implements MediaPlayer.OnErrorListener {
	final PoseDetection poseDetection;

	PoseDefaultVideoErrorListener(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	public boolean onError(MediaPlayer p1, int p2, int p3) {
		String er = "Can't load the requested content";
		poseDetection.showToastMessage(er);
		// Returning true marks the error handled, so completion is not reported.
		return true;
	}
}
