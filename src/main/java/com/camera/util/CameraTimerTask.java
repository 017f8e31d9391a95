/*
 * Timer callback that moves from the Timer thread to the UI thread and runs a ThumbnailExpandTask
 * for the activity there.
 */
package com.camera.util;

import java.util.TimerTask;

final class CameraTimerTask extends TimerTask {
    final CameraActivity activity;

    CameraTimerTask(CameraActivity cameraactivity) {
        activity = cameraactivity;


    }

    @Override
    public final void run() {
        activity.runOnUiThread(new ThumbnailExpandTask(activity));
    }

}
