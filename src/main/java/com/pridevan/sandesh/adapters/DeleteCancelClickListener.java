/*
 * Handles the "no" button of the delete confirmation. It recycles the confirm layout, removes it
 * from the bookmark screen's frame, and nulls the adapter's reference so that the next delete
 * click inflates a new one.
 */
package com.pridevan.sandesh.adapters;

import android.view.View;

import com.pridevan.newUI.Viewbookmark;
import com.pridevan.util.ViewRecycler;

final class DeleteCancelClickListener implements View.OnClickListener {
	final DeleteClickListener listener;
	DeleteCancelClickListener(DeleteClickListener listener){
		this.listener=listener;
	}
	public final void onClick(View v) {
	    ViewRecycler.recycle(listener.adapter.confirmLayout);
	    ViewRecycler.recycle(listener.adapter.confirmLayout);
	    ((Viewbookmark) listener.adapter.context).frame.removeView(listener.adapter.confirmLayout);
		listener.adapter.confirmLayout=null;
	}
}
