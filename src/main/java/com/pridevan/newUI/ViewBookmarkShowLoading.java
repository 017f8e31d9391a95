/*
 * Runnable that sets the bookmark screen's loading message, makes the loading view visible and
 * restarts its rotation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

/**
 * @category Android UI Block
 */
final class ViewBookmarkShowLoading implements Runnable {

	final Viewbookmark bookmark;
	private final String text;

	ViewBookmarkShowLoading(Viewbookmark theViewbookmark, String theText) {

		bookmark = theViewbookmark;
		text = theText;
	}

	@Override
	public final void run() {
		// A null processText just skips the message; the loading view is still shown.
		if(bookmark.processText != null) {
			bookmark.processText.setText(text);
		}
		if(bookmark.inflater != null) {
			bookmark.inflater.setVisibility(View.VISIBLE);
			bookmark.processRotate.clearAnimation();
			// The animation is loaded fresh on each run after clearing the old one, so the spin
			// restarts from the beginning.
			final Animation processAnim = AnimationUtils.loadAnimation(bookmark, R.anim.videoprocessingrotate);
			bookmark.processRotate.startAnimation(processAnim);
			bookmark.processRotate.invalidate();
		}
	}
}
