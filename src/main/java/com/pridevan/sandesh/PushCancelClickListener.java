/*
 * Handles the cancel button of a push dialog on a BaseActivity. It logs a push event with the
 * TrackInfo position as a string, or an empty string when the position is -1, with getArtist() as
 * the label. It then cancels and dismisses the dialog and clears the activity's isShowPopUpPresent
 * flag.
 */
package com.pridevan.sandesh;

import android.content.DialogInterface;

import com.camera.util.AppState;
import com.pridevan.util.TrackInfo;

final class PushCancelClickListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;
    private final TrackInfo info;
	
    PushCancelClickListener(final BaseActivity activity, final TrackInfo info)
    {
        this.activity = activity;
        this.info = info;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // -1 marks an absent position; any other value is logged as its decimal text, so position
        // 5 becomes "5".
        final int position = info.getPosition();
        if(position!=-1)
        {
            AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", String.valueOf(position), info.getArtist());
        }
        else
        {
            AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", "", info.getArtist());
        }
        dialog.cancel();
        dialog.dismiss();
        activity.isShowPopUpPresent = false;
    }
}
