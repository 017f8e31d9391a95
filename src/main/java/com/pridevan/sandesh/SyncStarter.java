/*
 * Builds the auto-sync account from string resources and hands one sync request for the
 * resource-named authority to ContentResolver. startUpdateCheck returns at once without waiting
 * for the sync, and the adapter, not this class, decides whether any work is due.
 */
package com.pridevan.sandesh;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Starts the background update check: it asks Android to run the app's sync adapter now for the
 * auto-sync account, and the adapter decides whether today's update is still due.
 */
public final class SyncStarter {
	private final Context context;

	public SyncStarter(Context context) {
		this.context = context;
	}

	public final void startUpdateCheck() {
		Account account = new Account(context.getString(R.string.autosync_account), context.getString(R.string.autosync_pkg));
		Bundle extras = new Bundle();
		// MANUAL makes the request skip the user's auto-sync setting and any backoff; EXPEDITED
		// moves it ahead of queued syncs.
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(account, context.getString(R.string.autosync_type), extras);
	}
}
