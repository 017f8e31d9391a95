/*
 * Fills the activity's image flipper with one draggable view per overlay image; each view is built
 * from a rotated bitmap loaded by the overlay manager and gets the same index and count.
 */
package com.pridevan.newUI;

import com.pridevan.util.DraggableImageView;
import com.pridevan.util.OverlayManager;

final class PopulateViewsRunnable implements Runnable {
	private final int index;
	private final int count;
	final ImageOverlayCameraActivity activity;

	PopulateViewsRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity, int index,
			int count) {
		activity = imageOverlayCameraActivity;
		this.index = index;
		this.count = count;
	}

	@Override
	public final void run() {
		for (String image : OverlayManager.getInstance(
				activity.getApplicationContext()).getImages()) {
			DraggableImageView view = new DraggableImageView(
					activity, OverlayManager.getInstance(
							activity.getApplicationContext())
							.loadRotatedBitmap(image), index, count);
			activity.imageFlipper.addView(view);
			// Relayout runs after addView, once the view is in the flipper.
			view.relayout(activity);
		}
	}
}
