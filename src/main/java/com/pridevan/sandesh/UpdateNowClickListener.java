/*
 * Handles the Update now button of the popup built by UpdatePopupRunnable. It recycles, detaches
 * and nulls the shared mPopup, and stops GpsManager location updates when location is enabled. It
 * then opens SocialBrowserActivity with the update url and finishes the Activity behind the
 * context.
 */
package com.pridevan.sandesh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridevan.newUI.SocialBrowserActivity;
import com.pridevan.util.ViewRecycler;

final class UpdateNowClickListener implements View.OnClickListener
{
    final UpdatePopupRunnable owner;
    private final Context context;
    private final String url;
	
    UpdateNowClickListener(final UpdatePopupRunnable owner, final Context context, final String url)
    {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }
	
    @Override
    public final void onClick(final View v)
    {
        ViewRecycler.recycle(owner.activity.mPopup);
        owner.activity.frame.removeView(owner.activity.mPopup);
        owner.activity.mPopup = null;
        if(GpsManager.getInstance().isLocationEnabled())
        {
            GpsManager.getInstance().locationManager.removeUpdates(GpsManager.getInstance().locationListener);
        }
        final Intent i = new Intent(context, SocialBrowserActivity.class);
        // The url given to the constructor is passed under the extra key "url".
        i.putExtra("url", url);
        // The browser is started before the context Activity is finished. Unlike the Exit path,
        // the process keeps running.
        owner.activity.startActivity(i);
        ((Activity)context).finish();
    }
}
