/*
 * Runnable that looks up the notification button and sets its on or off image from the store's
 * hasUnread result.
 */
package com.camera.util;

import android.widget.ImageView;

import com.pridevan.sandesh.R;
import com.pridevan.util.PushNotificationStore;

/**
 * Shows on the notification button whether unread notifications exist, as onResume does.
 */
final class StatusUpdateTask implements Runnable
{
	final CameraActivity activity;

	StatusUpdateTask(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void run()
	{
		// The view is looked up on every run, so the activity's current layout must contain
		// notification_button; as a view change, this runs on the UI thread.
		ImageView button = (ImageView) activity.findViewById(R.id.notification_button);
		// The store is fetched with the application context, not the activity.
		if(PushNotificationStore.getInstance(activity.getApplicationContext()).hasUnread())
		{
			button.setImageResource(R.drawable.notification_btn_on);
		}
		else
		{
			button.setImageResource(R.drawable.notification_btn);
		}
	}
}
