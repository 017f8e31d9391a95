/*
 * Opens the notification at the tapped list position. The row view and id are ignored, so the
 * position alone picks the item.
 */
package com.pridevan.newUI;

import android.view.View;
import android.widget.AdapterView;

final class NotificationItemClickListener implements AdapterView.OnItemClickListener {
	final NotificationListActivity activity;

	NotificationItemClickListener(NotificationListActivity notificationListActivity) {
		activity = notificationListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		this.activity.openNotification(position);	
	}
}
