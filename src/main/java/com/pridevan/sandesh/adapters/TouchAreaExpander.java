/*
 * Runnable posted after a row is inflated. It takes the delete button's hit rectangle in its
 * parent, grows it, and installs it as the parent's touch delegate, so taps near the button reach
 * the button.
 */
package com.pridevan.sandesh.adapters;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

// widens the delete icon's touch area by 100px on each side
final class TouchAreaExpander implements Runnable {
	private final PreviewViewHolder holder;
	private final View parentView;
	final BookmarkAdapter adapter;
	TouchAreaExpander(BookmarkAdapter adapter, PreviewViewHolder holder,View parentView){
		this.adapter=adapter;
		this.holder=holder;
		this.parentView=parentView;
	}
	/**
	 * Reading the hit rectangle here, rather than during inflation, uses the bounds from a later
	 * UI pass. A parent holds one touch delegate, so each run replaces the previous one.
	 */
	public final void run() {
        Rect delegateArea = new Rect();
        holder.deleteButton.getHitRect(delegateArea);
        delegateArea.top -= 100;
        delegateArea.bottom += 100;
        delegateArea.left -= 100;
        delegateArea.right += 100;
        parentView.setTouchDelegate(new TouchDelegate(delegateArea, holder.deleteButton));
	}
}
