/*
 * Key listener for PoseDetection's dialogs that acts on the back key alone. With no sub screen it
 * closes the activity; otherwise it closes the current sub screen unless that screen holds a
 * 3d-model.
 */
package com.pridevan.tracking.pose;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PoseDialogBackKeyListener implements DialogInterface.OnKeyListener {
	final  PoseDetection poseDetection;
	
	PoseDialogBackKeyListener(PoseDetection poseDetection){
		this.poseDetection = poseDetection;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean resultFlag = false;

		// Only the back key's down event is consumed; its up event and other keys pass on.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			// Null means the top-level content is showing; the 3d-model test below is
			// case-sensitive.
			if(poseDetection.currentSubScreen == null)
				poseDetection.closeActivity();
			else {
				// back key does not close a 3d-model sub screen
				if(!poseDetection.currentSubScreen.getContentType().contains("3d-model"))
				{
					poseDetection.closeSubScreen();
				}
			}
			// Consumed even when a 3d-model screen stays open.
			resultFlag = true;
		}

		return resultFlag;
	}
}
