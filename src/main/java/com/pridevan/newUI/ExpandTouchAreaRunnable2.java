/*
 * Runnable that widens the image view's touch area by 20 pixels downward and leftward, and
 * installs that area as a touch delegate on the given view.
 */
package com.pridevan.newUI;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

final class ExpandTouchAreaRunnable2 implements Runnable {

	final SettingsActivity settingsActivity;
	private final ImageView imageView;
	private final View delegateView;

	ExpandTouchAreaRunnable2(SettingsActivity settingsActivity,
			ImageView view, View message) {
		this.settingsActivity = settingsActivity;
		imageView = view;
		delegateView = message;
	}

	@Override
	public final void run() {
		final Rect delegateArea = new Rect();
		// getHitRect gives the image's bounds in its parent's coordinates and is empty before
		// layout, so this must run after layout and delegateView should be that parent; e.g. the
		// rect (100,10,140,50) becomes (80,10,140,70).
		imageView.getHitRect(delegateArea);
		delegateArea.bottom += 20;
		delegateArea.left -= 20;
		final TouchDelegate expandedArea = new TouchDelegate(delegateArea,
				imageView);
		delegateView.setTouchDelegate(expandedArea);
	}
}
