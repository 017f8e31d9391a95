/*
 * On pull-to-refresh, increments the history page number before giving it to the adapter (page 2
 * becomes 3), redraws the list and ends the refresh gesture.
 */
package com.pridevan.newUI;

/**
 * @category Android UI Block
 */
final class ViewHistoryRefreshListener implements com.pridevan.pulltorefresh.RefreshListener {

	final ViewHistory history;

	ViewHistoryRefreshListener(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void onRefresh() {

		history.adapter.setPage(++history.pageNumber);
		history.adapter.notifyDataSetChanged();
		history.pullToRefreshListView.onRefreshComplete();
	}
}
