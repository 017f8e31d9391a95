package com.pridevan.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener for double-taps that flips the image of a DraggableImageView or restores the original.
 */
final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{

	final DraggableImageView view;

	DoubleTapListener(DraggableImageView view)
	{
		this.view = view;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent motionEvent)
	{
		// Toggles between the mirrored copy and the original. Returning true marks the double tap
		// as consumed.
		if(view.flipped) {
			view.rotateBitmap();

			view.flipped = false;
		}
		else
		{
			view.restoreOriginal();
			view.flipped = true;
		}
		return true;
	}

}
