/*
 * A background thread that closes the native tracking side through the TrackingJNIHandler
 * singleton after a delay, without blocking the thread that starts it.
 */
package com.pridevan.tracking.pose;

import com.pridevan.util.jni.TrackingJNIHandler;

class PoseNativeCloseThread extends Thread {
	final  PoseDetection poseDetection;
	
	PoseNativeCloseThread(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void run() {

		try {
			// Waits three seconds before closing the native side; an interrupt skips the close.
			sleep(3000);
			TrackingJNIHandler.getInstance().CloseSio2();
		}
		catch (InterruptedException e) {e.printStackTrace();
		}
	}
}
