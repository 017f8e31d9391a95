/*
 * Handles the later button of a push dialog. It logs a push dismissal keyed by the TrackInfo
 * position, or an empty string when that is -1, closes the dialog and clears isShowPopUpPresent on
 * the BaseActivity. It then refreshes the screen the context belongs to.
 */
package com.pridevan.sandesh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.newUI.NotificationListActivity;
import com.pridevan.util.TrackInfo;

final class PushLaterClickListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;
    private final TrackInfo info;
    private final Context context;
	
    PushLaterClickListener(final BaseActivity activity, final TrackInfo info, final Context context)
    {
    	this.activity = activity;
        this.info = info;
        this.context = context;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // A position of 7 is logged as "7", while -1 takes the empty-string branch.
        final int position = info.getPosition();
        if(position!=-1)
        {
            AppState.getInstance(activity.getApplicationContext()).logPushDismiss("push", String.valueOf(position), info.getArtist());
        }
        else
        {
            AppState.getInstance(activity.getApplicationContext()).logPushDismiss("push", "", info.getArtist());
        }
        dialog.cancel();
        dialog.dismiss();
        activity.isShowPopUpPresent = false;
        // context is cast to Activity before the type checks, so a non-null context that is not an
        // Activity throws ClassCastException here. A CameraActivity shows its notification icon, a
        // NotificationListActivity refreshes its list, and any other Activity gets no refresh.
        if(((Activity)context) instanceof CameraActivity)
        {
            ((CameraActivity)context).showNotificationIcon();
        }
        else if(((Activity)context) instanceof NotificationListActivity)
        {
            ((NotificationListActivity)context).refreshAdapter();
        }
    }
}
