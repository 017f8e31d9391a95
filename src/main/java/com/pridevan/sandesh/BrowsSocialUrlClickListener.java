/*
 * Click handler that closes the overlay dialog and stops GPS updates when location is enabled. It
 * then opens the social browser screen with the stored url as the "url" extra and finishes the
 * current activity.
 */
package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.pridevan.newUI.SocialBrowserActivity;
import com.pridevan.util.ViewRecycler;

final class BrowsSocialUrlClickListener implements View.OnClickListener {
	final Brows activity;
	private final String url;
	BrowsSocialUrlClickListener(Brows act,String basePath){
		activity=act;
		// The url is fixed at construction, so each listener instance opens one address.
		url=basePath;
	  }
	public final void onClick(View v) {
		ViewRecycler.recycle(activity.dialogView);
		activity.rootLayout.removeView(activity.dialogView);
		Brows.dismissDialogView(activity);
		if(GpsManager.getInstance().isLocationEnabled()){
	        	GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);
	    }
		Intent intent=new Intent(activity,SocialBrowserActivity.class);
		intent.putExtra("url",url);
		activity.startActivity(intent);
		activity.finish();
	}
}
