/*
 * Click handler that replays a finished video. It removes and recycles the popup, makes the right
 * view visible again, shows the buffering bar and calls playVideo. The flag given at construction
 * picks defaultView or mVideoView as the view to show again.
 */
package com.pridevan.tracking.pose;

import android.view.View;

import com.pridevan.util.ViewRecycler;

class PoseReplayClickListener implements View.OnClickListener {
	final  PoseDetection  poseDetection;
	
	PoseReplayClickListener(PoseDetection poseDetection,boolean showDefaultView){
		this.poseDetection = poseDetection;
		this.isDefaultView = showDefaultView;
	}

	private final boolean isDefaultView ;

	public void onClick(View v)
	{
		// Popup removal failures are printed; playback still restarts.
		try {
			poseDetection.frame.removeView(poseDetection.mPopupHolder);
			ViewRecycler.recycle(poseDetection.mPopupHolder);
			poseDetection.mPopupHolder = null;

		}
		catch(Exception exc){exc.printStackTrace();}

		// isDefaultView picks which view is shown again; both paths reset showCompleteDialog and
		// replay behind a buffering bar.
		if(isDefaultView){
			poseDetection.defaultView.setVisibility(View.VISIBLE);
			// Cleared here as well as below, so it is already false while showDefaultView runs.
			poseDetection.showCompleteDialog = false;

			poseDetection.showDefaultView();
		}
		else
			poseDetection.mVideoView.setVisibility(View.VISIBLE);

		// The bar stays up until a prepared listener calls hideProcessingBar.
		poseDetection.showProcessingBar("Buffering...");
		poseDetection.showCompleteDialog = false;
		poseDetection.playVideo();

	}
}
