/*
 * On pull-to-refresh, advances the bookmark page counter before passing it to the adapter (page 1
 * becomes 2), redraws the list and ends the refresh gesture.
 */
package com.pridevan.newUI;

/**
 * @category Android UI Block
 */
final class ViewBookmarkRefreshListener implements com.pridevan.pulltorefresh.RefreshListener {

	final Viewbookmark bookmark;

	ViewBookmarkRefreshListener(Viewbookmark theViewbookmark) {

		bookmark = theViewbookmark;
	}

	@Override
	public final void onRefresh() {

		bookmark.adapter.setPage(++bookmark.page);
		bookmark.adapter.notifyDataSetChanged();
		bookmark.list.onRefreshComplete();
	}
}
