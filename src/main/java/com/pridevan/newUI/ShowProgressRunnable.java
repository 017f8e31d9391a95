/*
 * Shows the share screen's processing bar with the given message and starts its spinner's rotate
 * animation; the text and the bar are each skipped when their view is null.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ShowProgressRunnable implements Runnable {
	private final String message;
	final GalleryShare share;

	ShowProgressRunnable(GalleryShare share, String message) {
		this.share = share;
		this.message = message;
	}

	@Override
	public final void run() {
		if (share.processText != null) {
			share.processText.setText(message);
		}
		if (share.processingBar != null) {
			share.processingBar.setVisibility(View.VISIBLE);
			// Any earlier rotation is cleared before a new one is loaded, so repeated calls
			// restart it.
			share.processRotate.clearAnimation();
			Animation rotate = AnimationUtils.loadAnimation(share,
					R.anim.videoprocessingrotate);
			share.processRotate.startAnimation(rotate);
			share.processRotate.invalidate();
		}
	}
}
