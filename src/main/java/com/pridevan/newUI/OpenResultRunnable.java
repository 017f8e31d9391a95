/*
 * Switches from the camera overlay to ImageOverlayResultActivity, carrying over the launch
 * intent's extras when present. It hides the processing bar, then finishes the camera screen so
 * that screen is dropped from the back stack.
 */
package com.pridevan.newUI;

import android.content.Intent;

final class OpenResultRunnable implements Runnable {
              final ImageOverlayCameraActivity activity;

              OpenResultRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity) {
            	  activity = imageOverlayCameraActivity;
              }

              @Override
              public final void run() {
            	  Intent resultIntent = new Intent(
            			  activity,
                          ImageOverlayResultActivity.class);
                  if (activity.launchIntent != null) {
                	  resultIntent.putExtras(activity.launchIntent);
                  }

                  activity.hideProcessingBar();
                  activity.startActivity(resultIntent);
                  activity.finish();
              }
}
