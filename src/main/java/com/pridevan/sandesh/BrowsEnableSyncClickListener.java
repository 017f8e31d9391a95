/*
 * Click handler that closes the overlay dialog, then marks auto sync as requested in the shared
 * app state. It then asks that state to expire the cache for the activity's host.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.ViewRecycler;

final class BrowsEnableSyncClickListener implements View.OnClickListener {
	final Brows activity;
	BrowsEnableSyncClickListener(Brows act){
		activity=act;
	}
	public final void onClick(View v) {
		ViewRecycler.recycle(activity.dialogView);
		activity.rootLayout.removeView(activity.dialogView);
		Brows.dismissDialogView(activity);
		AppState.getInstance(activity.getApplicationContext()).autoSyncRequested=true;
		AppState.getInstance(activity.getApplicationContext()).requestCacheExpiry(activity.host);
	}
}
