/*
 * Runnable that shows a short toast with the given message on the bookmark screen, swallowing any
 * exception from building or showing it.
 */
package com.pridevan.newUI;

import android.widget.Toast;

/**
 * @category Android UI Block
 */
final class ViewBookmarkToast implements Runnable {

	final Viewbookmark bookmark;
	private final String message;

	ViewBookmarkToast(Viewbookmark theViewbookmark, String theMessage) {

		bookmark = theViewbookmark;
		message = theMessage;
	}

	@Override
	public final void run() {
		try {
			Toast.makeText(bookmark, message, Toast.LENGTH_SHORT).show();
		} catch(Exception e) {}
	}
}
