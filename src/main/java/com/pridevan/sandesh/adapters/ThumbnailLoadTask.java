package com.pridevan.sandesh.adapters;

import com.pridevan.newUI.HistoryItem;

/**
 * Loads one bookmark's thumbnail on the thread it is run on, writing into the holder's icon views.
 */
final class ThumbnailLoadTask implements Runnable {

	final BookmarkListAdapter adapter;
	private final HistoryItem item;
	private final BookmarkViewHolder holder;

	ThumbnailLoadTask(BookmarkListAdapter paramAdapter, HistoryItem paramHistoryItem,
			BookmarkViewHolder paramHolder) {
		this.adapter = paramAdapter;
		this.item = paramHistoryItem;
		this.holder = paramHolder;
	}

	@Override
	public final void run() {

		// adapter.imageLoader is read when the thread runs, not when the task is created.
		adapter.imageLoader.load(this.item, this.holder.icon,
				this.holder.iconHolder);

	}
}
