/*
 * Reads service.pushRecord when run executes, not when the thread was built, so a record the
 * service sets in between is the one stored.
 */
package com.pridevan.sandesh;

import android.content.Context;

import com.pridevan.util.PushNotificationStore;

/**
 * Handles a push that arrives while the app is in front: the push is kept in PushNotificationStore
 * as unread, as in the background case, and then broadcast as GCM_RECEIVED_ACTION so the open
 * screen's GcmBroadcastReceiver can show it.
 */
final class PushFallbackThread extends Thread {
	final GCMIntentService service;
	private final Context context;

	PushFallbackThread(GCMIntentService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public final void run() {
		// The store write finishes before broadcastReceived is called.
		service.pushRecord.setSelected(false);
		PushNotificationStore.getInstance(context.getApplicationContext()).add(service.pushRecord);
		service.broadcastReceived(true);
	}
}
