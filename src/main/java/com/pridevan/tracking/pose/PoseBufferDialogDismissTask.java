/*
 * A Runnable that dismisses PoseDetection's bufferDialog only while it is showing, so a second run
 * does nothing.
 */
package com.pridevan.tracking.pose;

class PoseBufferDialogDismissTask implements Runnable
{
	final  PoseDetection poseDetection;		

	PoseBufferDialogDismissTask(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}


	public void run(){
		try {
			// Failures while dismissing, including a null dialog, are silently ignored.
			if (poseDetection.bufferDialog.isShowing())
				poseDetection.bufferDialog.dismiss();
		}catch (Exception exc){ }

	}
}
