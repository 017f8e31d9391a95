/*
 * Close button of a push overlay. It removes closeAppLayout, reports a dismissal of the push to
 * AppState, and finishes the activity.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.camera.util.AppState;
import com.pridevan.util.ViewRecycler;

final class PushCloseListener implements View.OnClickListener {
    final BrowserActivity activity;

    PushCloseListener(BrowserActivity browserActivity) {
        super();
        activity = browserActivity;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(activity.closeAppLayout);
        activity.rootLayout.removeView(activity.closeAppLayout);
        activity.closeAppLayout = null;
        // A null pushId is reported as an empty string, and the keyword is sent either way.
        if (activity.pushId != null) {
            AppState.getInstance(activity.getApplicationContext()).logPushDismiss("push", activity.pushId, activity.keyword);
        } else {
            AppState.getInstance(activity.getApplicationContext()).logPushDismiss("push", "", activity.keyword);
        }
        activity.finish();
    }
}
