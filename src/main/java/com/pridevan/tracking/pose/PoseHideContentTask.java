/*
 * A Runnable that hides the web, default and video content views in one pass. All three steps
 * share one try, so an exception from one view stops the steps after it.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class PoseHideContentTask implements Runnable {
	
	final  PoseDetection poseDetection;
	
	PoseHideContentTask(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}
	
	public void run() {
		// Each view is skipped when null; the video is stopped and released, not just hidden.
		try {
			if(poseDetection.mWebView != null) poseDetection.mWebView.setVisibility(View.INVISIBLE);
			if(poseDetection.defaultView != null) poseDetection.defaultView.setVisibility(View.INVISIBLE);
			if(poseDetection.mVideoView != null)  {
				// Paused and then stopped; after stopPlayback the view needs its video source set
				// again before it can play.
				poseDetection.mVideoView.pause();
				poseDetection.mVideoView.stopPlayback();
				poseDetection.mVideoView.setVisibility(View.INVISIBLE);
			}
		}
		catch(Exception exc){ exc.printStackTrace();}

	}
}
