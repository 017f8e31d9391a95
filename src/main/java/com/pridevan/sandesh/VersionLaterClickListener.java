/*
 * Handles the Later button of the version-check popup. It clears isVersionCheckPopUp, then
 * recycles, detaches and nulls mPopup, and resets the camera when the context is a CameraActivity.
 * Unlike the update paths, it leaves location updates running and finishes nothing.
 */
package com.pridevan.sandesh;

import android.content.Context;
import android.view.View;

import com.camera.util.CameraActivity;
import com.pridevan.util.ViewRecycler;

final class VersionLaterClickListener implements View.OnClickListener
{
    final VersionCheckPopupRunnable owner;
    private final Context context;
	
    VersionLaterClickListener(final VersionCheckPopupRunnable owner, final Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View v)
    {
        owner.activity.isVersionCheckPopUp = false;
        ViewRecycler.recycle(owner.activity.mPopup);
        owner.activity.frame.removeView(owner.activity.mPopup);
        owner.activity.mPopup = null;
        if(context instanceof CameraActivity)
        {
            ((CameraActivity)context).resetCamera();
        }
    }
}
