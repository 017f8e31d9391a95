package com.camera.util;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Runs on the UI thread.
 * Stops countdown timer and resets camera thumbnail.
 */
final class ResetThumbnailTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	ResetThumbnailTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Get a handle to our timer
		if(null != activity.timer)
		{
			// Cancel the timer
			activity.timer.cancel();
		}
		// Fields are nulled even when already null, so a null timer or countdownTask means no
		// countdown is running.
		activity.timer = null;

		if(null != activity.countdownTask)
		{
			// Cancel the countdown task
			activity.countdownTask.cancel();
		}
		activity.countdownTask = null;

		// Get a handle to the scanning layout
		if(null != activity.scanningLayout)
		{
			// Reset the scanning layout
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)activity.scanningLayout.getLayoutParams();
			// Collapses the scanning layout to zero width before hiding it.
			lp.width = 0;
			activity.scanningLayout.setLayoutParams(lp);

			// Hide it
			activity.scanningLayout.setVisibility(View.GONE);

			// capturedImage is assumed non-null whenever scanningLayout is.
			activity.capturedImage.setImageBitmap(null);
		}

		if(activity.flashButton != null)
		{
			activity.flashButton.setVisibility(View.VISIBLE);
		}
	}
}
