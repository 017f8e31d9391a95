/*
 * Widens the previous button's touch target by giving the given view a TouchDelegate over the
 * button's hit rectangle, grown by 20 pixels on each side.
 */
package com.pridevan.newUI;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class ExpandHitAreaRunnable implements Runnable {
	final ImageOverlayCameraActivity activity;
	private final View view;

	ExpandHitAreaRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity,
			View fv) {
		activity = imageOverlayCameraActivity;
		this.view = fv;
	}

	@Override
	public final void run() {
		// Increase the hit area of the button.
		final Rect rect = new Rect();
		activity.prevButton.getHitRect(rect);

		// For example, left 100 and right 140 become 80 and 160.
		rect.top -= 20;
		rect.bottom += 20;
		rect.left -= 20;
		rect.right += 20;

		view.setTouchDelegate(new TouchDelegate(rect,
				activity.prevButton));
	}
}
