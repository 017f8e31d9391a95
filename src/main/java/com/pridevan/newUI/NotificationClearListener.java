/*
 * Clears every stored push notification, hides the clear button and puts a centred "No
 * Notifications" label in place of the refresh list. The clear dialog is then removed, recycled
 * and set to null, and the adapter is refreshed.
 */
package com.pridevan.newUI;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.ViewRecycler;

final class NotificationClearListener implements View.OnClickListener {
	final NotificationListActivity activity;

	NotificationClearListener(NotificationListActivity notificationListActivity) {
		activity = notificationListActivity;
	}

	@Override
	public final void onClick(View view) {
		PushNotificationStore.getInstance(this.activity.getApplicationContext()).clearAll();
		activity.clearButton.setVisibility(View.INVISIBLE);
		TextView text = new TextView(activity);
		text.setText("No Notifications");
		text.setTextSize(24F);
		text.setGravity(Gravity.CENTER);
		// The label fills the history layout.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		text.setLayoutParams(layoutparams);
		// The list is removed before the label is added, so the label takes its place in the
		// history layout.
		this.activity.historyLayout.removeView(activity.refreshList);
		this.activity.historyLayout.addView(text);
		this.activity.historyLayout.invalidate();
		this.activity.rootFrame.removeView(this.activity.clearDialog);
		ViewRecycler.recycle(this.activity.clearDialog);
		// Setting clearDialog to null after recycling stops the field from pointing at a view that
		// is no longer in the frame.
		this.activity.clearDialog = null;
		activity.refreshAdapter();	
	}

}
