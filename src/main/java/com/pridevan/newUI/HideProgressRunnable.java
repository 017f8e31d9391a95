/*
 * Hides the share screen's processing bar, drops its click listener and stops the spinner
 * animation, but only once the bar exists.
 */
package com.pridevan.newUI;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	final GalleryShare share;

	HideProgressRunnable(GalleryShare share) {
		this.share = share;
	}

	@Override
	public final void run() {
		if (share.processingBar != null) {
			share.processingBar.setVisibility(View.INVISIBLE);
			share.processingBar.setOnClickListener(null);
			share.processRotate.clearAnimation();
		}
	}
}
