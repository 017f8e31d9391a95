package com.camera.util;

import android.widget.FrameLayout;

/**
 * Runs on the UI thread to expand the thumbnail.
 */
final class ThumbnailExpandTask implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	ThumbnailExpandTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Get a handle to the scanning layout
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)activity.scanningLayout.getLayoutParams();

		// If we are still less than the bitmap size, expand upto the bitmap size
		if(lp.width < activity.capturedImage.getLayoutParams().width)
		{
			// Expand when width is less than the bitmap width
			lp.width++;
			// Grows by one pixel per run. A 480 px wide image needs 480 runs, about 2.4 s at a 5
			// ms period.
			activity.scanningLayout.setLayoutParams(lp);
		}
		else
		{
			// Stop the timer
			if(null != activity.timer)
			{
				// At full width the countdown is stopped and the preview is paused. Fields are
				// nulled so a later reset sees no active countdown.
				activity.timer.cancel();
			}
			activity.timer = null;

			if(null != activity.countdownTask)
			{
				activity.countdownTask.cancel();
			}
			activity.countdownTask = null;

			// Thumbnail fully expanded
			CameraActivity.stop_camera();
		}
	}
}
