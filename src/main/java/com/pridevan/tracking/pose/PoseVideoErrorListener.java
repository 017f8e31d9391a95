/*
 * Error listener of mVideoView that maps the what code to one of three toasts: server died,
 * unknown, or anything else.
 */
package com.pridevan.tracking.pose;

import android.media.MediaPlayer;

class PoseVideoErrorListener implements MediaPlayer.OnErrorListener {
	final  PoseDetection poseDetection;

	PoseVideoErrorListener(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	/**
	 * Only var, the what code, is read; the extra code in error is not consulted.
	 */
	public boolean onError(MediaPlayer mp, int var, int error) {
		// Every case breaks, so the default placed mid-switch still only catches other codes.
		switch (var) {
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
				String test = "Unable to load content due to network error.Please try later.";
				poseDetection.showToastMessage(test);
				break;
			}
			default: {
				String test = "Unable to load content.Please try later.";
				poseDetection.showToastMessage(test);
				break;
			}
			case MediaPlayer.MEDIA_ERROR_UNKNOWN: {
				String test = "Unspecified media player error.";
				poseDetection.showToastMessage(test);
				break;
			}

		}

		// Returning true marks the error handled, so the completion listener is not called.
		return true;
	}
}
