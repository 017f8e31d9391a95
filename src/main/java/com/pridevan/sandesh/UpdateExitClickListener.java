/*
 * Handles the Exit button of the popup built by UpdatePopupRunnable. It recycles the shared
 * mPopup, detaches it from the activity frame and nulls it, then stops GpsManager location updates
 * when location is enabled. Finally it finishes the Activity behind the context and ends the
 * process with System.exit(0).
 */
package com.pridevan.sandesh;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pridevan.util.ViewRecycler;

final class UpdateExitClickListener implements View.OnClickListener
{
    final UpdatePopupRunnable owner;
    private final Context context;
	
    UpdateExitClickListener(final UpdatePopupRunnable owner, final Context context)
    {
        this.owner = owner;
        this.context = context;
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
        ((Activity)context).finish();
        System.exit(0);
    }
}
