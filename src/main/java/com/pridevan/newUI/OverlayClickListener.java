/*
 * Tapping the overlay asks the activity for autofocus unless a focus is already running, so
 * repeated taps do not start overlapping focus requests.
 */
package com.pridevan.newUI;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {
      final ImageOverlayCameraActivity activity;

      OverlayClickListener(ImageOverlayCameraActivity imageOverlayCameraActivity) {
    	  activity = imageOverlayCameraActivity;
      }

      @Override
      public final void onClick(View v) {
    	  if (!activity.autoFocusing) {
    		  activity.requestAutoFocus();
    	  }
      }
}
