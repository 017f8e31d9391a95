/*
 * Shows the given text as a long toast with the ExpandedResultScreen as the context. Toast needs a
 * thread with a looper, normally the UI thread.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ToastRunnable2 implements Runnable {

	ToastRunnable2(ExpandedResultScreen screen, String s) {
		super();
		this.screen = screen;
		text = s;
	}

	@Override
	public final void run() {
		try {
			// Any failure to show the toast is ignored.
			Toast.makeText(screen, text, Toast.LENGTH_LONG).show();
		} catch (Exception exception) {
		}
	}

	private final String text;
	final ExpandedResultScreen screen;
}
