/*
 * Carries out the OK button of a push dialog, choosing its action by TrackInfo rank. It first
 * clears the stored notification and logs a push event keyed by position, or an empty string when
 * the position is -1. Ranks 2 and 3 hand off to AppState and keep the current screen. Rank 1 and
 * every other rank start CameraActivity with CLEAR_TOP, tear down the current screen according to
 * its type, and also tear down any PoseDetection that ScreenRegistry still holds.
 */
package com.pridevan.sandesh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.camera.CameraManager;
import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.newUI.PVRShell;
import com.pridevan.newUI.ScreenRegistry;
import com.pridevan.tracking.pose.PoseDetection;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.TrackInfo;

final class PushOkClickListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;
    private final TrackInfo info;
    private final Context context;
	
    PushOkClickListener(final BaseActivity activity, final TrackInfo info, final Context context)
    {
        this.activity = activity;
        this.info = info;
        this.context = context;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The notification key is info.getLength(), not the position that is used for logging
        // below.
        PushNotificationStore.getInstance(activity.getApplicationContext()).dismiss(info.getLength());
        final int position = info.getPosition();
        if(position!=-1)
        {
            AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", String.valueOf(position), info.getArtist());
        }
        else
        {
            AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", "", info.getArtist());
        }
        // Rank 1 and the final else run identical steps, so a rank of 0, 4 or -1 behaves like rank
        // 1. Editing one branch leaves the other unchanged.
        if(info.getRank()==1)
        {
            // startActivity returns without waiting for the launch, so the teardown below still
            // runs within this same click.
            final Intent cameraIntent = new Intent(context,CameraActivity.class);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(cameraIntent);
            // context must be an Activity here, or the cast throws ClassCastException.
            final Activity currentAct = (Activity)context;
            // A CameraActivity is not finished, because it is the target of the intent just
            // started. Instead its timers, overlays and state are reset, and the shared camera is
            // stopped and closed.
            if(currentAct instanceof CameraActivity)
            {
                final CameraActivity act = (CameraActivity)context;
                act.cancelTimers();
                act.removeOverlays();
                act.resetAll();
                // When CameraManager has no instance, the stop and close steps are skipped and the
                // reset above still applies.
                if(CameraManager.getInstance()!=null)
                {
                    CameraManager.getInstance().stopPreview();
                    CameraManager.getInstance().close();
                }
            }
            else if(currentAct instanceof PoseDetection)
            {
                final PoseDetection act = (PoseDetection)context;
                act.clearViews();
                act.finish();
            }
            else if(currentAct instanceof PVRShell)
            {
                // The static PVRShell.releaseCamera runs before the activity is finished.
                final PVRShell act = (PVRShell)context;
                PVRShell.releaseCamera();
                act.finish();
            }
            else
            {
                // Any other Activity is simply finished, with no cleanup of its own.
                currentAct.finish();
            }
            // This check runs whatever the current screen was, so a PoseDetection registered in
            // ScreenRegistry is cleared and finished even when a different activity was in front.
            // When the current screen is that same PoseDetection, clearViews and finish run on it
            // a second time.
            if(ScreenRegistry.getInstance().getPoseDetection()!=null)
            {
                final PoseDetection act = ScreenRegistry.getInstance().getPoseDetection();
                act.clearViews();
                act.finish();
            }
        }
        else if(info.getRank()==2)
        {
            // Rank 2 opens the content named by getArtist(), and rank 3 searches it; both store
            // that value in activity.keyword first.
            activity.keyword = info.getArtist();
            AppState.getInstance(activity.getApplicationContext()).openContent(info.getArtist(), (BaseActivity)context);
        }
        else if(info.getRank()==3)
        {
            activity.keyword = info.getArtist();
            AppState.getInstance(activity.getApplicationContext()).searchKeyword(info.getArtist(), (BaseActivity)context);
        }
        else
        {
            // Ranks other than 1, 2 and 3 take this copy of the rank 1 path.
            final Intent cameraIntent = new Intent(context,CameraActivity.class);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(cameraIntent);
            
            final Activity currentAct = (Activity)context;
            if(currentAct instanceof CameraActivity)
            {
                final CameraActivity act = (CameraActivity)context;
                act.cancelTimers();
                act.removeOverlays();
                act.resetAll();
                if(CameraManager.getInstance()!=null)
                {
                    CameraManager.getInstance().stopPreview();
                    CameraManager.getInstance().close();
                }
            }
            else if(currentAct instanceof PoseDetection)
            {
                final PoseDetection act = (PoseDetection)context;
                act.clearViews();
                act.finish();
            }
            else if(currentAct instanceof PVRShell)
            {
                final PVRShell act = (PVRShell)context;
                PVRShell.releaseCamera();
                act.finish();
            }
            else
            {
                currentAct.finish();
            }
            if(ScreenRegistry.getInstance().getPoseDetection()!=null)
            {
                final PoseDetection act = ScreenRegistry.getInstance().getPoseDetection();
                act.clearViews();
                act.finish();
            }
        }
    }
}
