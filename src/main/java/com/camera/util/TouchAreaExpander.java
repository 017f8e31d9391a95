package com.camera.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Runs on the UI thread, expands the buffer area for touch events.
 */
final class TouchAreaExpander implements Runnable
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * View to use for buffer area expansion
	 */
	private final View targetView;
    
	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	TouchAreaExpander(CameraActivity cameraActivity, View touchTarget)
	{
		this.activity = cameraActivity;
		targetView = touchTarget;
	}

	@Override
	public final void run()
	{
		Rect bounds = new Rect();

		activity.menuHolder.getHitRect(bounds);
		// Grows menuHolder's hit rectangle by 20 raw pixels per side, so 100x50 becomes 140x90.
		// Touches in that area on targetView go to menuHolder. It must run after layout, or the
		// rectangle is empty.
		bounds.top -= 20;
		bounds.bottom += 20;
		bounds.left -= 20;
		bounds.right += 20;

		targetView.setTouchDelegate(new TouchDelegate(bounds, activity.menuHolder));
	}
}
