/*
 * Click handler that closes the activity's overlay dialog and then leaves the activity. If the app
 * state says the quick tutorial has not been shown yet, it goes to the tutorial; otherwise it goes
 * to the camera screen. Either way the new screen starts with FLAG_ACTIVITY_CLEAR_TOP, and the
 * current activity finishes.
 */
package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.newUI.QuickTutorialActivity;
import com.pridevan.util.ViewRecycler;

final class BrowsCameraOrTutorialClickListener implements View.OnClickListener {
	final Brows activity;
	BrowsCameraOrTutorialClickListener(Brows act){
		activity=act;
	}
	public final void onClick(View v) {
		ViewRecycler.recycle(activity.dialogView);
		activity.rootLayout.removeView(activity.dialogView);
		Brows.dismissDialogView(activity);
		if(!AppState.getInstance(activity.getApplicationContext()).isTutorialShown()){
			Intent intent=new Intent(activity,QuickTutorialActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			return;
		}
		Intent intent=new Intent(activity,CameraActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
		return;
	}
}
