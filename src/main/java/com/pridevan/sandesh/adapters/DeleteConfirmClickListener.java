/*
 * Handles the "yes" button of the delete confirmation. It removes and clears the overlay, shows a
 * "Loading..." bar and hides the tapped button. It then hands the row's item and source id to the
 * bookmark screen and asks AppState to load that bookmark with the screen as target. Any exception
 * is swallowed.
 */
package com.pridevan.sandesh.adapters;

import android.view.View;
import android.widget.ImageButton;

import com.camera.util.AppState;
import com.pridevan.newUI.Viewbookmark;
import com.pridevan.util.ViewRecycler;

final class DeleteConfirmClickListener implements View.OnClickListener {
	final DeleteClickListener listener;
	private final ImageButton button;
	private final int position;
	DeleteConfirmClickListener(DeleteClickListener listener,ImageButton button, int position){
		this.listener=listener;
		this.button=button;
		// The position was fixed when the row was bound, and it indexes the adapter's items as
		// they are when the tap happens.
		this.position=position;
	}
	public final void onClick(View v) {
		try{
		    ViewRecycler.recycle(listener.adapter.confirmLayout);
		    ((Viewbookmark) listener.adapter.context).frame.removeView(listener.adapter.confirmLayout);
			listener.adapter.confirmLayout=null;
		    ((Viewbookmark) listener.adapter.context).showProcessingBar("Loading...");
		    button.setVisibility(View.GONE);
			((Viewbookmark) listener.adapter.context).widgetData=listener.adapter.items.elementAt(position);
			((Viewbookmark) listener.adapter.context).bookmarkId=listener.adapter.items.elementAt(position).getSourceId();
			AppState.getInstance(listener.adapter.context.getApplicationContext()).loadBookmark(((Viewbookmark) listener.adapter.context).bookmarkId, (Viewbookmark) listener.adapter.context);
			}
		catch(Exception ex){
		}
	}
}
