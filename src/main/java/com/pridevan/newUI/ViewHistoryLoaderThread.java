/*
 * Thread whose run asks AppState, obtained through the ViewHistory context, to load history away
 * from the thread that starts it.
 */
package com.pridevan.newUI;

import com.camera.util.AppState;

/**
 * @category Android UI Block
 */
final class ViewHistoryLoaderThread extends Thread {

	final ViewHistory history;

	ViewHistoryLoaderThread(ViewHistory theViewHistory) {

		history = theViewHistory;
	}

	@Override
	public final void run() {

		AppState.getInstance(history).loadHistory();
	}
}
