/*
 * When the default video ends, hides and stops defaultView, which must be a VideoView for the
 * casts to hold. It then asks PoseDetection for the completion dialog, passing true for the
 * default-view case.
 */
package com.pridevan.tracking.pose;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

class PoseDefaultVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final  PoseDetection poseDetection;
	
	PoseDefaultVideoCompletionListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void onCompletion(final MediaPlayer mp) {
		((VideoView)poseDetection.defaultView).setVisibility(View.INVISIBLE);
		((VideoView)poseDetection.defaultView).stopPlayback();
		poseDetection.showVideoDialog(mp,true);
	}
}
