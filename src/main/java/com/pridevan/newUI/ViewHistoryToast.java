/*
 * Runnable that shows a short toast with the given message on the history screen, swallowing any
 * exception from building or showing it.
 */
package com.pridevan.newUI;

import android.widget.Toast;

/**
 * @category Android UI Block
 */
final class ViewHistoryToast implements Runnable {

	final ViewHistory history;
	private final String message;

	ViewHistoryToast(ViewHistory theViewHistory, String theMessage) {

		history = theViewHistory;
		message = theMessage;
	}

	@Override
	public final void run() {
		try {
			Toast.makeText(history, message, Toast.LENGTH_SHORT).show();
		} catch(Exception e) {}
	}
}
