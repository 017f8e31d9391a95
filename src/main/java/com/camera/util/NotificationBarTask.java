/*
 * Runnable that sets both indicators and notificationBar to GONE, so none of them keeps any layout
 * space.
 */
package com.camera.util;

import android.view.View;

/**
 * Clears the notification bar: the low-battery and no-network indicators the receivers showed.
 */
final class NotificationBarTask implements Runnable
{
	final CameraActivity activity;

	NotificationBarTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		activity.lowBatteryIndicator.setVisibility(View.GONE);
		activity.lowSignalIndicator.setVisibility(View.GONE);
		// The bar is hidden along with its indicators, so it is not left visible and empty.
		activity.notificationBar.setVisibility(View.GONE);
	}
}
