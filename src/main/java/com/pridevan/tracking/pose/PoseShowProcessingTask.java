/*
 * A Runnable that shows bufferDialog with a message and restarts its rotating spinner;
 * PoseBufferDialogDismissTask dismisses the same dialog.
 */
package com.pridevan.tracking.pose;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

class PoseShowProcessingTask implements Runnable
{
	final  PoseDetection poseDetection;

	PoseShowProcessingTask(PoseDetection poseDetection, String topic){
		this.poseDetection = poseDetection;
		this.message = topic;
	}

	private final String message;

	public void run(){
		try {
			// Text is replaced only when it differs, ignoring case.
			if(poseDetection.mProcessTextView != null && poseDetection.mProcessTextView.getText() != null && !poseDetection.mProcessTextView.getText().toString().equalsIgnoreCase(message))
			{
				poseDetection.mProcessTextView.setText(message);
			}
			// A null dialog skips both showing and the spinner.
			if(poseDetection.bufferDialog != null) {
				// Showing a dialog that is already up leaves it up, so repeated runs only refresh
				// the text and the spinner.
				poseDetection.bufferDialog.show();


				// Clears the running rotation so the spinner restarts from the beginning on every
				// show.
				poseDetection.mProcessRotate.clearAnimation();
				// Loaded again from resources on every show, with the activity as context.
				Animation rotateAnim = AnimationUtils.loadAnimation(poseDetection, R.anim.videoprocessingrotate);
				poseDetection.mProcessRotate.startAnimation(rotateAnim);
				poseDetection.mProcessRotate.invalidate();
			}
		}catch (Exception exc){ exc.printStackTrace();}

	}
}
