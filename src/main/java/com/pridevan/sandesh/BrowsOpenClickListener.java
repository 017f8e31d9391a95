/*
 * Acts on the open control of the Brows dialog. It first clears the stored push notification for
 * brows.notificationId, then removes the dialog view and logs a push event with the push id (an
 * empty string when it is null) and the keyword. It then branches on brows.action: actions 2 and 3
 * hand the keyword and host to AppState and leave Brows running, while action 1 restarts
 * CameraActivity with CLEAR_TOP and finishes Brows.
 */
package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.ViewRecycler;

final class BrowsOpenClickListener implements View.OnClickListener
{
    final Brows brows;
	
    BrowsOpenClickListener(final Brows brows)
    {
        this.brows = brows;
    }
	
    @Override
    public final void onClick(final View arg0)
    {
        PushNotificationStore.getInstance(brows.getApplicationContext()).dismiss(brows.notificationId);
        ViewRecycler.recycle(brows.dialogView);
        brows.rootLayout.removeView(brows.dialogView);
        Brows.dismissDialogView(brows);
        if(brows.pushId!=null)
        {
            AppState.getInstance(brows.getApplicationContext()).logPushEvent("push", brows.pushId, brows.keyword);
        }
        else
        {
            AppState.getInstance(brows.getApplicationContext()).logPushEvent("push", "", brows.keyword);
        }
        // Any value other than 2 or 3, such as 0 or 7, ends in the same camera restart as action
        // 1, through the final else.
        if(brows.action == 1)
        {
            final Intent cameraIntent = new Intent(brows,CameraActivity.class);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            brows.startActivity(cameraIntent);
            brows.finish();
        }
        else if(brows.action == 2) 
        {
            AppState.getInstance(brows.getApplicationContext()).openContent(brows.keyword, brows.host);
        }
        else if(brows.action == 3)
        {
            AppState.getInstance(brows.getApplicationContext()).searchKeyword(brows.keyword, brows.host);
        }
        else
        {
            final Intent cameraIntent = new Intent(brows, CameraActivity.class);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            brows.startActivity(cameraIntent);
            brows.finish();
        }
    }
}
