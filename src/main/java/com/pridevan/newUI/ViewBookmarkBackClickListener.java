/*
 * Click listener that hands every click on its view to the Viewbookmark screen's handleBack.
 */
package com.pridevan.newUI;

import android.view.View;

/**
 * @category Android UI Block
 */
final class ViewBookmarkBackClickListener implements View.OnClickListener {

	final Viewbookmark bookmark;

	ViewBookmarkBackClickListener(Viewbookmark theViewbookmark) {

		bookmark = theViewbookmark;
	}

	@Override
	public final void onClick(View theView) {

		bookmark.handleBack();
	}
}
