/*
 * Callback that PullToRefreshBase.startRefresh calls after the header has switched to REFRESHING,
 * so calling onRefreshComplete inside onRefresh works.
 */
package com.pridevan.pulltorefresh;

/**
 * Told when the user has pulled a PullToRefreshListView far enough, or tapped its footer. The
 * listener refreshes its data and then calls onRefreshComplete on the list.
 */
public interface RefreshListener {
	void onRefresh();
}
