/*
 * Runnable that extends the image view's hit area by 20 pixels at the bottom and left, and hands
 * touches in that area to the image through the given view.
 */
package com.pridevan.newUI;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

final class ExpandTouchTargetRunnable implements Runnable {

	final SettingsActivity settingsActivity;
	private final ImageView imageView;
	private final View delegateView;

	ExpandTouchTargetRunnable(SettingsActivity settingsActivity,
			ImageView view, View message) {
		this.settingsActivity = settingsActivity;
		imageView = view;
		delegateView = message;
	}

	@Override
	public final void run() {
		final Rect delegateArea = new Rect();
		// The rect is in the image's parent coordinates and is filled only after layout; e.g. left
		// 100 and bottom 50 become 80 and 70, while the top and right stay the same.
		imageView.getHitRect(delegateArea);
		delegateArea.bottom += 20;
		delegateArea.left -= 20;
		final TouchDelegate expandedArea = new TouchDelegate(delegateArea,
				imageView);
		delegateView.setTouchDelegate(expandedArea);
	}
}
