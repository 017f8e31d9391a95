/*
 * Click handler that moves the activity's image flipper back to its previous child view, the
 * counterpart of the next-button handler.
 */
package com.pridevan.newUI;

import android.view.View;

final class ShowPreviousClickListener implements View.OnClickListener {
              final ImageOverlayCameraActivity activity;

              ShowPreviousClickListener(ImageOverlayCameraActivity imageOverlayCameraActivity) {
            	  activity = imageOverlayCameraActivity;
              }

              @Override
              public final void onClick(View v) {
            	  activity.imageFlipper.showPrevious();
              }
}
