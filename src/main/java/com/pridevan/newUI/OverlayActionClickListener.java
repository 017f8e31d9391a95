/*
 * Click handler whose only action is to toggle the flash on the overlay camera activity.
 */
package com.pridevan.newUI;

import android.view.View;

final class OverlayActionClickListener implements View.OnClickListener {
    final ImageOverlayCameraActivity activity;

    OverlayActionClickListener(ImageOverlayCameraActivity imageOverlayCameraActivity) {
  	  activity = imageOverlayCameraActivity;
    }

    @Override
    public final void onClick(View v) {
  	  activity.toggleFlash();
    }
}
