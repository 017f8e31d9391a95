/*
 * Handles a tap on a row's share button by showing a delete confirmation overlay on the bookmark
 * screen. It wires the overlay's yes and no buttons to the confirm and cancel listeners for this
 * row. The overlay is inflated and added to the frame only when the adapter holds none; otherwise
 * the existing overlay is reused and given fresh listeners.
 */
package com.pridevan.sandesh.adapters;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.newUI.Viewbookmark;
import com.pridevan.sandesh.R;

final class DeleteClickListener implements View.OnClickListener {
	final BookmarkAdapter adapter;
	private final int position;
	DeleteClickListener(BookmarkAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	public final void onClick(View v) {
		final ImageButton btn=(ImageButton)v;
		// Any exception while building or wiring the overlay makes the bookmark screen refresh its
		// list instead.
		try{
	    	if(adapter.confirmLayout==null){
	    		adapter.confirmLayout=(LinearLayout)((Viewbookmark) adapter.context).inflator.inflate(R.layout.closeapplayout, null);
	    		((TextView)adapter.confirmLayout.findViewById(R.id.inline_header)).setText("Do you want to delete bookmark?");
	    		// The height is 40% of the screen width and the width is the screen width less 60.
	    		// A 720-pixel-wide screen therefore gets a 660 by 288 overlay centred in the
	    		// frame.
	    		final int height=AppState.getInstance(adapter.context.getApplicationContext()).screenWidth*40/100;
	    		adapter.confirmLayout.setLayoutParams(
	    	        	new FrameLayout.LayoutParams(AppState.getInstance(adapter.context.getApplicationContext()).screenWidth-60, height,Gravity.CENTER));
	    	    ((Viewbookmark) adapter.context).frame.addView(adapter.confirmLayout);
	    	}
	    	Button yesBtn=(Button)adapter.confirmLayout.findViewById(R.id.closeappyes);
	        yesBtn.setOnClickListener(new DeleteConfirmClickListener(this, btn, position));
	        Button noBtn=(Button)adapter.confirmLayout.findViewById(R.id.closeappno);
	        noBtn.setOnClickListener(new DeleteCancelClickListener(this));
	        adapter.confirmLayout.setVisibility(View.VISIBLE);
		}
		catch(Exception ex){
			((Viewbookmark) adapter.context).refreshList();
		}
	}
}
