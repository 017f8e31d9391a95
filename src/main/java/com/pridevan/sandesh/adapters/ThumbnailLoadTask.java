package com.pridevan.sandesh.adapters;

import com.pridevan.newUI.ResultData;

/**
 * Loads one bookmark's thumbnail on the thread it is run on, writing into the holder's icon views.
 * It serves both adapters: BookmarkListAdapter with its BookmarkViewHolder, and BookmarkAdapter
 * with its PreviewViewHolder.
 */
final class ThumbnailLoadTask implements Runnable {

	final BookmarkListAdapter adapter;
	final BookmarkAdapter previewAdapter;
	private final ResultData item;
	private final BookmarkViewHolder holder;
	private final PreviewViewHolder previewHolder;

	ThumbnailLoadTask(BookmarkListAdapter adapter, ResultData item,
			BookmarkViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.previewAdapter = null;
		this.previewHolder = null;
	}

	ThumbnailLoadTask(BookmarkAdapter adapter,ResultData item,PreviewViewHolder holder){
		this.previewAdapter=adapter;
		this.item=item;
		this.previewHolder=holder;
		this.adapter = null;
		this.holder = null;
	}

	@Override
	public final void run() {
		if (previewAdapter != null) {
			// Runs on the thread started in getView, so imageLoader is used off the main thread.
			previewAdapter.imageLoader.load(item, previewHolder.icon, previewHolder.iconHolder);
			return;
		}

		// adapter.imageLoader is read when the thread runs, not when the task is created.
		adapter.imageLoader.load(this.item, this.holder.icon,
				this.holder.iconHolder);

	}
}
