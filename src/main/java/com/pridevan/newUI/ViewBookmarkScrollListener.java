/*
 * Turns off the adapter's animateDelete flag on any scroll state change, so the flag set on
 * entering edit mode lasts only until the list's scroll state first changes; onScroll does
 * nothing.
 */
package com.pridevan.newUI;

import android.widget.AbsListView;

/**
 * @category Android UI Block
 */
final class ViewBookmarkScrollListener implements AbsListView.OnScrollListener {

	final Viewbookmark bookmark;

	ViewBookmarkScrollListener(Viewbookmark theViewbookmark) {

		bookmark = theViewbookmark;
	}

	@Override
	public final void onScroll(AbsListView theView, int theFirstVisibleItem, int theVisibleItemCount, int theTotalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView theView, int theScrollState) {
		bookmark.adapter.animateDelete = false;
	}
}
