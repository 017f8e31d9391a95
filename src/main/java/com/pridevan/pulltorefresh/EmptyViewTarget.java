/*
 * Single-method contract that PullToRefreshListView.setEmptyView casts its list to.
 */
package com.pridevan.pulltorefresh;

import android.view.View;

/**
 * A refreshable view that can show an empty view through its own ListView handling.
 */
interface EmptyViewTarget {
	void applyEmptyView(View view);
}
