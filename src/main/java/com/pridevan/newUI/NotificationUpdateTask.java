/*
 * Runnable that shows the notification screen's processing bar with a label and starts its
 * spinner.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class NotificationUpdateTask implements Runnable {
	private final String text;
	final NotificationListActivity activity;

	NotificationUpdateTask(NotificationListActivity notificationListActivity, String str) {
		activity = notificationListActivity;
		text = str;
	}

	@Override
	public final void run() {
		// The text is set and the animation restarted on every run, even when the bar is already
		// visible.
		if (activity.processText != null)
			activity.processText.setText(text);
		if (activity.processingBar != null) {
			activity.processingBar.setVisibility(View.VISIBLE);
			activity.processRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.videoprocessingrotate);
			activity.processRotate.startAnimation(rotate);
			activity.processRotate.invalidate();
		}
	}
}
