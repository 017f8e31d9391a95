/*
 * Dialog button handler that logs a "push" event with the activity's push id and keyword, then
 * cancels and dismisses the dialog and finishes the activity.
 */
package com.pridevan.sandesh;

import android.content.DialogInterface;

import com.camera.util.AppState;

final class BrowsExitListener implements DialogInterface.OnClickListener {
	final Brows activity;
	BrowsExitListener(Brows act){
		activity=act;
	}
	public final void onClick(DialogInterface dialog, int id) {
		// A null push id is logged as an empty string.
		if(activity.pushId!=null) AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", activity.pushId, activity.keyword);
		else AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", "", activity.keyword);
		dialog.cancel();
         dialog.dismiss();
         activity.finish();
	}
}
