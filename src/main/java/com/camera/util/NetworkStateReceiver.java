/*
 * Reacts to connectivity broadcasts. With no connected network it shows the low-signal indicator
 * and the notification bar; with a connected network it asks the activity to refresh the bar.
 */
package com.camera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class NetworkStateReceiver extends BroadcastReceiver {
    final CameraActivity activity;

    NetworkStateReceiver(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Both the service lookup and the view updates sit inside try blocks, so a failure
            // only prints a stack trace and the broadcast otherwise has no effect.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean isConnected = false;

            try {
                // no active network counts as disconnected
                isConnected = info != null && info.isConnected();
                if (isConnected == false) {
                    activity.lowSignalIndicator.setVisibility(View.VISIBLE);
                    activity.notificationBar.setVisibility(View.VISIBLE);

                } else {
                    // Only the refresh is called here, because this receiver never hides the
                    // low-signal indicator itself.
                    activity.refreshNotificationBar();
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }
}
