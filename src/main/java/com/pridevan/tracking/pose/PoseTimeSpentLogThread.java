/*
 * A background thread that reports how long the current widget was viewed. It measures seconds
 * since PoseDetection.startTime, builds a log query from the widget's rotation, the tag of the
 * pair at currentWidgetId, the seconds and the session id, then hands it to AppState.sendRequest.
 */
package com.pridevan.tracking.pose;

import com.camera.util.AppState;

import java.net.URLEncoder;

class PoseTimeSpentLogThread extends Thread
{
	final  PoseDetection poseDetection;		

	PoseTimeSpentLogThread(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}


	public void run(){
		try {
			if (poseDetection.widget != null) {
				long end = System.currentTimeMillis();
				// Whole seconds since startTime, truncated: 2500 ms gives 2.
				int diffTime = (int) ((end - poseDetection.startTime) / 1000L);
				String logRequest = null;
				// Any failure while building the request leaves it null, so nothing is sent.
				try {
					// Logged only when the widget has a rotation; otherwise no request is made.
					if (poseDetection.widget.getRotation() != null) {
						// Only the rotation is URL-encoded; the tag and the session id go in as
						// they are.
						logRequest = "methodname=log" + "&keyword=" + URLEncoder.encode(poseDetection.widget.getRotation()) + "&logwidgetdata=" + poseDetection.widget.getPairs().elementAt(poseDetection.currentWidgetId).getTag() + "&timespent=" + diffTime + AppState.getInstance(poseDetection).getSessionId();
					}
				}catch (Exception exc){ exc.printStackTrace(); logRequest = null;}
				if (logRequest != null) AppState.getInstance(poseDetection).sendRequest(logRequest);
			}
		}catch (Exception exc){ exc.printStackTrace();}

	}
}
