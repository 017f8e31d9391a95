/*
 * Runnable that hides the bookmark screen's loading view and stops its rotation, doing nothing
 * when the inflater view is null.
 */
package com.pridevan.newUI;

import android.view.View;

/**
 * @category Android UI Block
 */
final class ViewBookmarkHideLoading implements Runnable {

	final Viewbookmark bookmark;

	ViewBookmarkHideLoading(Viewbookmark theViewbookmark) {

		bookmark = theViewbookmark;
	}

	@Override
	public final void run() {
		if(bookmark.inflater != null) {
			bookmark.inflater.setVisibility(View.INVISIBLE);
			bookmark.processRotate.clearAnimation();
		}
	}
}
