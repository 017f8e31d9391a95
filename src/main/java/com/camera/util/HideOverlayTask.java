package com.camera.util;

import android.view.View;

/**
 * Hides the processing overlays and stops their animations.
 */
final class HideOverlayTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
  final CameraActivity activity;

  /**
   * Constructor receives an instance of the CameraActivity reference
   * and stores it
   */
  HideOverlayTask(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public final void run()
  {
    try
    {
      // Only processingOverlay is null-checked; the five other views are assumed present whenever
      // it is. Any exception is printed, and the remaining steps are skipped.
      if(activity.processingOverlay != null)
      {
        // Hide the processing dialog
        activity.processingOverlay.setVisibility(View.INVISIBLE);

        // Stop the animation
        activity.processingText.clearAnimation();

        // Stop the animation
        activity.processingRotate.clearAnimation();

        // Hide
        activity.portraitProgressLayout.setVisibility(View.INVISIBLE);

        // Stop the animation
        activity.portraitProgressText.clearAnimation();

        // Stop the animation
        activity.portraitProgressRotate.clearAnimation();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
