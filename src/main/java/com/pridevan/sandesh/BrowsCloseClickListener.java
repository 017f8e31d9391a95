/*
 * Click handler that removes the overlay dialog, stops GPS location updates and finishes the
 * activity.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.pridevan.util.ViewRecycler;

final class BrowsCloseClickListener implements View.OnClickListener {
	final Brows activity;
	BrowsCloseClickListener(Brows act){
		activity=act;
	}
	public final void onClick(View v) {
		ViewRecycler.recycle(activity.dialogView);
		activity.rootLayout.removeView(activity.dialogView);
		Brows.dismissDialogView(activity);
		// Updates are removed only when GpsManager reports location as enabled; otherwise the
		// location listener is left as it is.
		if(GpsManager.getInstance().isLocationEnabled()){
        	GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);
        }
		activity.finish();
	}
}
