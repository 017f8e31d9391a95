/*
 * Runnable that shows a short toast with a fixed message in the notification list and swallows any
 * exception it raises.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class NotificationToastTask implements Runnable {
	final NotificationListActivity activity;
	private final String message;

	NotificationToastTask(NotificationListActivity notificationListActivity, String str) {
		activity = notificationListActivity;
		message = str;
	}

	@Override
	public final void run() {
		try {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
}
