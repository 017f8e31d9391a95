/*
 * Runnable that sets the activity's processingBusy flag and asks its preview view to lay out
 * again.
 */
package com.pridevan.newUI;

final class EnableLayoutRunnable implements Runnable {
	final ImageOverlayCameraActivity activity;

	EnableLayoutRunnable(ImageOverlayCameraActivity imageOverlayCameraActivity) {
		activity = imageOverlayCameraActivity;
	}

	@Override
	public final void run() {
		activity.processingBusy = true;
		activity.previewView.requestLayout();
	}
}
