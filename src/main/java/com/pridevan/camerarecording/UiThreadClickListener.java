/*
 * Starts playback on click through runOnUiThread, which runs the task immediately when called from
 * the UI thread, as click callbacks are.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class UiThreadClickListener implements View.OnClickListener {
    final CameraRecording recording;

    UiThreadClickListener(CameraRecording recording) {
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
