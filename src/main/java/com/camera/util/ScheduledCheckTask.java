/*
 * Timer task that runs the owner's scheduled check unless CameraActivity has a result pending.
 */
package com.camera.util;

import java.util.TimerTask;

final class ScheduledCheckTask extends TimerTask {
    final AppState owner;

    ScheduledCheckTask(AppState appState) {
        this.owner = appState;
    }

    @Override
    public final void run() {
        if (!CameraActivity.sPendingResult) {
            this.owner.runScheduledCheck(this.owner);
        }
    }
}
