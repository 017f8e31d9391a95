/*
 * Gives the given view a TouchDelegate, so touches up to 20 pixels outside the next button's hit
 * rectangle also reach the button.
 */
package com.pridevan.newUI;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class ExpandTouchAreaRunnable implements Runnable {
	final ImageOverlayCameraActivity activity;
	private final View view;

	ExpandTouchAreaRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity,
			View fv) {
		activity = imageOverlayCameraActivity;
		this.view = fv;
	}

	@Override
	public final void run() {
		final Rect rect = new Rect();
		// A button spanning x 0 to 50 yields a delegate area from -20 to 70.
		activity.nextButton.getHitRect(rect);

		rect.top -= 20;
		rect.bottom += 20;
		rect.left -= 20;
		rect.right += 20;

		view.setTouchDelegate(new TouchDelegate(rect, activity.nextButton));
	}
}
