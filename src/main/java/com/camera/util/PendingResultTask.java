/*
 * Runnable that reads the static sPendingResult flag when it runs and, if the flag is set, clears
 * the activity's scanAllowed.
 */
package com.camera.util;

/**
 * While a recognition cache update is being read (sPendingResult), frames are not sent to the
 * realtime decoder. onRealtimeReset turns it on again once the update is stored.
 */
final class PendingResultTask implements Runnable
{
	final CameraActivity activity;

	PendingResultTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// The flag is read at run time, not when the task is posted, so an update that has already
		// finished leaves scanAllowed unchanged.
		if(CameraActivity.sPendingResult)
		{
			activity.scanAllowed = false;
		}
	}
}
