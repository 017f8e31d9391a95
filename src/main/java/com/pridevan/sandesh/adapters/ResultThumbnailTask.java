/*
 * A Runnable that shows one content item's thumbnail in a result row's icon. It reads the
 * adapter's loader when run and does nothing if release has already nulled it.
 */
package com.pridevan.sandesh.adapters;

import com.pridevan.newUI.ContentItem;

final class ResultThumbnailTask implements Runnable {

	final ResultListAdapter adapter;
	private final ContentItem result;
	private final ResultViewHolder holder;

	ResultThumbnailTask(ResultListAdapter adapter, ContentItem result,
			ResultViewHolder holder) {
		this.adapter = adapter;
		this.result = result;
		this.holder = holder;
	}

	@Override
	public final void run() {
		if (adapter.thumbnailLoader != null) {
			adapter.thumbnailLoader.displayImage(this.result,
					this.holder.icon);
		}
	}
}
