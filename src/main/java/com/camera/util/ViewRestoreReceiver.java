/*
 * Reacts to battery broadcasts. Battery-okay refreshes the notification bar, and any other action
 * shows the low-battery indicator and the bar.
 */
package com.camera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ViewRestoreReceiver extends BroadcastReceiver {
    final CameraActivity activity;

    ViewRestoreReceiver(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
            activity.refreshNotificationBar();
            return;
        }
        // Any action other than ACTION_BATTERY_OKAY reaches this point.
        activity.lowBatteryIndicator.setVisibility(View.VISIBLE);
        activity.notificationBar.setVisibility(View.VISIBLE);
    }

}
