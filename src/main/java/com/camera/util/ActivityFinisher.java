/*
 * Adapts one activity's finish() to three callback shapes (a dialog being cancelled, a dialog
 * button click and a Runnable), so one object can end the activity from a dialog or from a posted
 * task.
 */
package com.camera.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinisher implements
        android.content.DialogInterface.OnCancelListener,
        android.content.DialogInterface.OnClickListener, Runnable {

    private final Activity activity;

    public ActivityFinisher(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.finish();
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
