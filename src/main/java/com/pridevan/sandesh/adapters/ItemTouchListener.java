/*
 * Touch listener for a row outside edit mode. It records the touched row layout and its position
 * on the adapter, then forwards the event to the adapter's gesture detector and returns its
 * result.
 */
package com.pridevan.sandesh.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ItemTouchListener implements View.OnTouchListener {
	final BookmarkAdapter adapter;
	private final int position;
	ItemTouchListener(BookmarkAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	public final boolean onTouch(View v, MotionEvent event) {
		// The cast requires the row's root view to be a RelativeLayout.
		adapter.pressedLayout = ((RelativeLayout) v);
        adapter.touchedPosition = position;
        return adapter.gestureDetector.onTouchEvent(event);
	}
}
