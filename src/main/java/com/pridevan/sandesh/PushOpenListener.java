/*
 * Open button of a push overlay. After marking the item read and removing closeAppLayout, it
 * reports the push as opened and then acts on activity.action.
 */
package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.camera.util.CameraActivity;
import com.camera.util.AppState;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.ViewRecycler;

final class PushOpenListener implements View.OnClickListener {
    final BrowserActivity activity;

    PushOpenListener(BrowserActivity browserActivity) {
        super();
        activity = browserActivity;
    }

    @Override
    public final void onClick(View view) {
        // The item is marked read in the store before the acceptance is reported.
        PushNotificationStore.getInstance(activity.getApplicationContext()).dismiss(activity.itemId);
        // The overlay is torn down as in the other listeners: it is recycled, detached from
        // rootLayout, and the field is cleared.
        ViewRecycler.recycle(activity.closeAppLayout);
        activity.rootLayout.removeView(activity.closeAppLayout);
        activity.closeAppLayout = null;
        // A null pushId is logged as an empty string.
        if (activity.pushId != null) {
            AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", activity.pushId, activity.keyword);
        } else {
            AppState.getInstance(activity.getApplicationContext()).logPushEvent("push", "", activity.keyword);
        }

        // Action 1, and any value other than 2 or 3, starts CameraActivity with CLEAR_TOP and
        // finishes this activity. Action 2 opens the keyword's content and action 3 searches for
        // it, both through AppState with the activity's host, and both leave this activity
        // running.
        if (activity.action == 1) {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.action == 2) {
            AppState.getInstance(activity.getApplicationContext()).openContent(activity.keyword, activity.host);
        } else if (activity.action == 3) {
            AppState.getInstance(activity.getApplicationContext()).searchKeyword(activity.keyword, activity.host);
        } else {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
