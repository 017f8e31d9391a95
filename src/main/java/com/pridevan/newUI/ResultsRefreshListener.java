package com.pridevan.newUI;

final class ResultsRefreshListener implements com.pridevan.pulltorefresh.RefreshListener {

	ResultsRefreshListener(ExpandedResultScreen screen2) {
		super();
		screen = screen2;
	}

	// Called when the list reaches its end: loads the next page and ends the refresh
	@Override
	public final void onRefresh() {
		// The request count is incremented before use, so each refresh asks for the next page.
		screen.adapter.setPage(++screen.requestCount);
		screen.adapter.notifyDataSetChanged();
		screen.resultList.onRefreshComplete();
	}

	final ExpandedResultScreen screen;
}
