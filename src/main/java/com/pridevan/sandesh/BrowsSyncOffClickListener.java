/*
 * Click handler that turns automatic sync off. It closes the overlay dialog, records in
 * preferences that auto sync is disabled and that the user made a choice, and disables automatic
 * sync for the activity's account and sync type. When location is off it shows the location prompt
 * and stops there; otherwise it flags auto sync as requested and expires the host's cache.
 */
package com.pridevan.sandesh;

import android.accounts.Account;
import android.content.ContentResolver;
import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ViewRecycler;

final class BrowsSyncOffClickListener implements View.OnClickListener {
	final Brows activity;
	BrowsSyncOffClickListener(Brows act){
		activity=act;
	}
	public final void onClick(View v) {
		ViewRecycler.recycle(activity.dialogView);
		activity.rootLayout.removeView(activity.dialogView);
		Brows.dismissDialogView(activity);
		AppPreferences.getInstance(activity).setAutoSyncEnabled(false);
		AppPreferences.getInstance(activity.getApplicationContext()).setUserSelection(true);
		// The account is built from the activity's account name and account type fields, and
		// setSyncAutomatically switches off automatic sync for that account and the authority held
		// in syncType.
		Account newAccount = new Account(activity.accountName,activity.accountPackage);
		ContentResolver.setSyncAutomatically(newAccount,activity.syncType, false);
		if(!activity.locationEnabled){
			try {
				activity.showLocationPrompt();
				return;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// reached when location is enabled or the location prompt failed
		AppState.getInstance(activity.getApplicationContext()).autoSyncRequested=true;
		AppState.getInstance(activity.getApplicationContext()).requestCacheExpiry(activity.host);
	}
}
