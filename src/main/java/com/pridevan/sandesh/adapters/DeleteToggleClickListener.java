/*
 * Toggles a row's selection in edit mode, using the share button's visibility as the selection
 * state. When the button is invisible, a tap adds the trimmed source id, rotates the delete icon
 * to 90 degrees and slides the share button in. Otherwise the tap removes the id, rotates the icon
 * back and slides the share button out until it is hidden.
 */
package com.pridevan.sandesh.adapters;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.pridevan.newUI.ResultData;

final class DeleteToggleClickListener implements View.OnClickListener {
	private final PreviewViewHolder holder;
	private final ResultData item;
	final BookmarkAdapter adapter;
	DeleteToggleClickListener(BookmarkAdapter adapter,PreviewViewHolder holder,ResultData item){
		this.adapter=adapter;
		this.holder=holder;
		this.item=item;
	}
	public final void onClick(View v) {
		// A row without a source id cannot be selected, so the tap does nothing.
		if(item.getSourceId()==null){
			return;
		}
		if(holder.shareButton.getVisibility()==View.INVISIBLE){
			adapter.selectedIds.add(item.getSourceId().trim());
			holder.shareButton.setVisibility(View.VISIBLE);
			holder.deleteButton.clearAnimation();
	    	RotateAnimation rotation=new RotateAnimation(0f, 90f,holder.deleteButton.getWidth()/2,holder.deleteButton.getHeight()/2);
	        rotation.setDuration(300);
	    	rotation.setFillAfter(true);
	    	rotation.setInterpolator(new LinearInterpolator());
	    	holder.deleteButton.startAnimation(rotation);
			BookmarkAdapter.slideIn(holder.shareButton);
		}
		else{
			adapter.selectedIds.remove(item.getSourceId().trim());
			holder.deleteButton.clearAnimation();
	    	// A rotation from 0 to 0 with fill-after replaces the kept 90-degree turn and resets
	    	// the icon.
	    	RotateAnimation rotation=new RotateAnimation(0f, 0f,holder.deleteButton.getWidth()/2,holder.deleteButton.getHeight()/2);
	        rotation.setDuration(300);
	    	rotation.setFillAfter(true);
	    	rotation.setInterpolator(new LinearInterpolator());
	    	holder.deleteButton.startAnimation(rotation);
	    	adapter.slideOut(holder.shareButton);
		}
	}
}
