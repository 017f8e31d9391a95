/*
 * Supplies the ListView for PullToRefreshBase. isReadyForPull allows a pull only on an empty list
 * or one scrolled fully to its top. A footer row built from the header layout gives a second way
 * into startRefresh, but it gets its click listener only through onFooterViewAdded.
 */
package com.pridevan.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevan.sandesh.R;

/**
 * A ListView that refreshes when pulled down from its top, or when its footer row is tapped at
 * the end of the list. The list itself is reached through getRefreshableView (also
 * getListView()).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	/** The tap-to-refresh row that the list adds when its adapter is set, unless hidden. */
	View footerView;
	boolean footerHidden;

	/**
	 * The second argument carries no setting.
	 */
	public PullToRefreshListView(Context context, byte unused) {
		super(context);
		// Inflated without a parent; its own ImageView and TextView are changed below, separately
		// from the base header.
		footerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
		((ImageView) footerView.findViewById(R.id.pull_to_refresh_image)).setImageResource(R.drawable.pulltorefresh_up_arrow);
		((TextView) footerView.findViewById(R.id.pull_to_refresh_text)).setText(R.string.pull_to_refresh_tap_label);
	}

	@Override
	final ListView createRefreshableView(Context context) {
		// Runs inside the base constructor before footerView is assigned, so footerView is still
		// null here.
		InternalListView list = new InternalListView(this, context, null);
		// Uses the platform id android.R.id.list, so code that looks up that id finds this list.
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	final boolean isReadyForPull() {
		ListView list = refreshableView;
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// For example, with paddingTop 0, a first child at top 0 allows a pull, while one at -5,
		// partly scrolled off, does not.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	/**
	 * Called once the footer is in the list: a tap on it starts a refresh.
	 */
	final void onFooterViewAdded() {
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (state != REFRESHING) {
					startRefresh();
				}
			}
		});
	}

	/**
	 * The list from createRefreshableView must implement EmptyViewTarget, or this cast throws
	 * ClassCastException.
	 */
	public final void setEmptyView(View view) {
		((EmptyViewTarget) refreshableView).applyEmptyView(view);
	}

	public final ListView getListView() {
		return getRefreshableView();
	}
}
