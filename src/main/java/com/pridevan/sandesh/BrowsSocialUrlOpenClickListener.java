/*
 * Click handler with the same steps as the other social url listener. It recycles and removes the
 * overlay dialog and removes GPS location updates if location is on. It then starts the social
 * browser with the stored url in the "url" extra and finishes the activity.
 */
package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.pridevan.newUI.SocialBrowserActivity;
import com.pridevan.util.ViewRecycler;

final class BrowsSocialUrlOpenClickListener implements View.OnClickListener {
	final Brows activity;
	private final String url;
	BrowsSocialUrlOpenClickListener(Brows act,String basePath){
		activity=act;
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
		// The url is captured once in the constructor and sent unchanged.
		intent.putExtra("url",url);
		activity.startActivity(intent);
		activity.finish();
	  }
	}
