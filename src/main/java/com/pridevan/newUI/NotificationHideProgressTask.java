/*
 * Runnable that hides the notification screen's processing bar and stops its spinner. It does
 * nothing while processingBar is null.
 */
package com.pridevan.newUI;

import android.view.View;

final class NotificationHideProgressTask implements Runnable {
	final NotificationListActivity activity;

	NotificationHideProgressTask(NotificationListActivity notificationListActivity) {
		activity = notificationListActivity;
	}

	@Override
	public final void run() {
		if (activity.processingBar != null) {
			activity.processingBar.setVisibility(View.INVISIBLE);
			activity.processRotate.clearAnimation();
		}
	}
}
