/*
 * On click, hands startPlayback to runOnUiThread; clicks arrive on the UI thread, so the call runs
 * at once rather than being queued.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class ScreenClickListener implements View.OnClickListener {
    final CameraRecording recording;

    ScreenClickListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onClick(View view) {
        this.recording.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                recording.startPlayback();
            }
        });
    }
}
