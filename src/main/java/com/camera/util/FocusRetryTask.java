/*
 * Runnable that calls the activity's focus method once each time it runs; the caller does the
 * posting and timing.
 */
package com.camera.util;

/**
 * Posted one second after a resume with rotation locked, to focus again.
 */
final class FocusRetryTask implements Runnable
{
	final CameraActivity activity;

	FocusRetryTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		activity.focus();
	}
}
