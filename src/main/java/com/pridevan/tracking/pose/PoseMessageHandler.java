/*
 * A Handler that dispatches PoseDetection's messages by their what code: 1 counts one more image
 * and rescans imageFolderName, and 7 shows the menu view. Any other code is ignored.
 */
package com.pridevan.tracking.pose;

import android.os.Handler;
import android.os.Message;

class PoseMessageHandler extends Handler {
	final  PoseDetection poseDetection;
	
	PoseMessageHandler(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public void handleMessage(final Message InMsg) {
		switch(InMsg.what)
		{
			case 1: {
				poseDetection.numOfImages++;
				poseDetection.getFileNames(poseDetection.imageFolderName);
			}

				break;
			case 7:
				// Message 7 is ignored while the menu list is null or empty.
				if(poseDetection.customMenuItemWidgetContainer != null && poseDetection.customMenuItemWidgetContainer.size() > 0)
				{
					poseDetection.showview();
				}
				break;
		}
	}
}
