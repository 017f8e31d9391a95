package com.camera.util;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * Runs on the UI thread.
 * Hides the flash button and initializes timers etc. Starts
 * the thumbnail animation.
 */
final class ThumbnailAnimationStarter implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	ThumbnailAnimationStarter(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// Hide the flash button
		if(activity.flashButton != null)
		{
			activity.flashButton.setVisibility(View.INVISIBLE);
		}

		// Stop the timers if any
		if(null != activity.timer)
		{
			// Any running countdown is cancelled first, so two timers never drive the same layout
			// at once.
			activity.timer.cancel();
		}
		activity.timer = null;

		if(null != activity.countdownTask)
		{
			activity.countdownTask.cancel();
		}
		activity.countdownTask = null;

		// Get a handle to the scanning layout
		activity.scanningLayout.setVisibility(View.VISIBLE);

		// Reset the width of the scanning layout
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)activity.scanningLayout.getLayoutParams();
		lp.width = 0;
		activity.scanningLayout.setLayoutParams(lp);

		// Sizes the image view to the bitmap's pixel size; capturedBitmap must be non-null here.
		activity.capturedImage.getLayoutParams().width = activity.capturedBitmap.getWidth();
		activity.capturedImage.getLayoutParams().height = activity.capturedBitmap.getHeight();
		activity.capturedImage.setImageBitmap(activity.capturedBitmap);
		activity.capturedImage.invalidate();

		activity.timer = new Timer();
		activity.countdownTask = new CameraTimerTask(activity);
		// expand the scanning layout every 5 milis
		activity.timer.schedule(activity.countdownTask, 0, 5);
	}
}
