/*
 * Runs owner.processItem on a thread that has its own Looper, then keeps that Looper running so
 * handlers created during processing can still receive messages.
 */
package com.camera.util;

import android.os.Looper;

import com.pridevan.newUI.ContentItem;

final class LooperTaskThread extends Thread {
	final AppState owner;

	private final ContentItem task;

	LooperTaskThread(AppState states, ContentItem itemdata) {
		super();
		owner = states;
		task = itemdata;

	}

	@Override
	public final void run() {
		Looper.prepare();

		// Any exception from processItem is discarded, so Looper.loop still runs afterwards.
		try {
			owner.processItem(task);
		} catch (Exception exception) {

		}

		Looper.loop();

	}
}
