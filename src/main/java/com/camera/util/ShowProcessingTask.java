/*
 * Runnable carrying one message: it writes the message into both progress labels, then shows only
 * the overlay that matches orientationState.
 */
package com.camera.util;

/**
 * Shows the progress overlay of the current orientation with the given message.
 */
final class ShowProcessingTask implements Runnable
{
	final CameraActivity activity;

	private final String message;

	ShowProcessingTask(CameraActivity cameraActivity, String text)
	{
		this.activity = cameraActivity;
		this.message = text;
	}

	@Override
	public final void run()
	{
		// Both labels get the text, so either overlay shows the same message.
		activity.processingText.setText(message);
		activity.portraitProgressText.setText(message);
		// orientationState 1 is landscape (onRightUp); 0 is portrait (onTopUp).
		if(activity.orientationState == 1)
		{
			activity.showLandscapeProgress();
		}
		else
		{
			// Any value other than 1 shows the portrait overlay, not only 0.
			activity.showPortraitProgress();
		}
	}
}
