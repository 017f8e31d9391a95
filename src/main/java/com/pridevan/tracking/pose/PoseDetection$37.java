package com.pridevan.tracking.pose;

class PoseDetection$37 implements Runnable
{
	final  PoseDetection poseDetection;		

	PoseDetection$37(PoseDetection poseDetection){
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
