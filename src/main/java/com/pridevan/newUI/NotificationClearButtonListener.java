/*
 * Closes the clear dialog without touching stored notifications. It removes the dialog from the
 * root frame, recycles it, drops the reference, refreshes the adapter and restores the clear
 * button image.
 */
package com.pridevan.newUI;

import android.view.View;

import com.pridevan.sandesh.R;
import com.pridevan.util.ViewRecycler;

final class NotificationClearButtonListener implements View.OnClickListener {
	final NotificationListActivity activity;

	NotificationClearButtonListener(NotificationListActivity notificationListActivity) {
		activity = notificationListActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.rootFrame.removeView(activity.clearDialog);
		ViewRecycler.recycle(activity.clearDialog);
		activity.clearDialog = null;
		activity.refreshAdapter();
		activity.clearButton.setImageResource(R.drawable.clear_btn);
	}
}
