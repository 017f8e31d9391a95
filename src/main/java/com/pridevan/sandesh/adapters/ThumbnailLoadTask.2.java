package com.pridevan.sandesh.adapters;

import com.pridevan.newUI.HistoryItem;

final class ThumbnailLoadTask implements Runnable {
	private final PreviewViewHolder holder;
	private final HistoryItem item;
	final BookmarkAdapter adapter;
	ThumbnailLoadTask(BookmarkAdapter adapter,HistoryItem item,PreviewViewHolder holder){
		this.adapter=adapter;
		this.item=item;
		this.holder=holder;
	}
	public final void run() {
		// Runs on the thread started in getView, so imageLoader is used off the main thread.
		adapter.imageLoader.load(item, holder.icon, holder.iconHolder);
	}
}
