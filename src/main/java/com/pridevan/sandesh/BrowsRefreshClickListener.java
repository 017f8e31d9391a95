/*
 * Click handler that recycles the overlay dialog and removes it from the root layout. It then
 * calls dismissDialogView and opens the activity's location settings dialog.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.pridevan.util.ViewRecycler;

final class BrowsRefreshClickListener implements View.OnClickListener {
	final Brows activity;
	BrowsRefreshClickListener(Brows act){
		activity=act;
	}
	public final void onClick(View v) {
		ViewRecycler.recycle(activity.dialogView);
		activity.rootLayout.removeView(activity.dialogView);
		Brows.dismissDialogView(activity);
		activity.showLocationSettingsDialog();
	}
}
