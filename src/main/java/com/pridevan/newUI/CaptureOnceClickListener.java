/*
 * Capture button handler: while no capture is pending, a click shows a wait bar, marks a capture
 * pending, then requests autofocus, or sets cameraOpen if autofocus is already in progress.
 */
package com.pridevan.newUI;

import android.view.View;

final class CaptureOnceClickListener implements View.OnClickListener {
    final ImageOverlayCameraActivity activity;

    CaptureOnceClickListener(ImageOverlayCameraActivity imageOverlayCameraActivity) {
  	  activity = imageOverlayCameraActivity;
    }

    @Override
    public final void onClick(View v) {

  	  if (!activity.pendingCapture) {
  		  activity.showProcessingBar("Please wait..");
  		  activity.pendingCapture = true;
  		  if (!activity.autoFocusing) {
  			  activity.requestAutoFocus();
  		  } else {
  			  activity.cameraOpen = true;
  		  }
  	  }
    }
}
