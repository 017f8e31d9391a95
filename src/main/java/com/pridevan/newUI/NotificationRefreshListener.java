/*
 * On a refresh, tells the adapter its data changed and then calls onRefreshComplete on the refresh
 * list.
 */
package com.pridevan.newUI;

import com.pridevan.pulltorefresh.RefreshListener;

final class NotificationRefreshListener implements RefreshListener {
	final NotificationListActivity activity;

	NotificationRefreshListener(NotificationListActivity notificationListActivity) {
		activity = notificationListActivity;
	}

	@Override
	public final void onRefresh() {
		activity.adapter.notifyDataSetChanged();
		activity.refreshList.onRefreshComplete();
	}
}
