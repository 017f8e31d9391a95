package com.pridevan.sandesh;

import android.content.DialogInterface;

import com.camera.util.AppState;

final class PushDialogCancelListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    PushDialogCancelListener(BrowserActivity browserActivity) {
        super();
        activity = browserActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reports a decline, with an empty string when pushId is null, before closing the dialog
        // and finishing the activity.
        if (activity.pushId != null) {
            AppState.getInstance(activity.getApplicationContext()).logPushDismiss("push", activity.pushId, activity.keyword);
        } else {
            AppState.getInstance(activity.getApplicationContext()).logPushDismiss("push", "", activity.keyword);
        }
        dialogInterface.cancel();
        dialogInterface.dismiss();
        activity.finish();
    }
}
