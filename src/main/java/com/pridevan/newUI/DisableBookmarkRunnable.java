/*
 * Greys out and disables the screen's add-bookmark button when that button exists, and always
 * marks the shown result as pending; it touches views, so it belongs on the UI thread.
 */
package com.pridevan.newUI;

import com.pridevan.sandesh.R;

final class DisableBookmarkRunnable implements Runnable {

	DisableBookmarkRunnable(ExpandedResultScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void run() {
		if (this.screen.addbookmark != null) {
			this.screen.addbookmark.setImageResource(R.drawable.add_bookmark_btn_disabled);
			this.screen.addbookmark.invalidate();
			this.screen.addbookmark.setEnabled(false);
		}
		screen.result.markPending();
	}

	final ExpandedResultScreen screen;
}
