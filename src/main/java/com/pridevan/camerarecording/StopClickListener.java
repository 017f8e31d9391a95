/*
 * Returns to the record screen on each click by calling showRecordScreen on the shared
 * CameraRecording.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
    final CameraRecording recording;

    StopClickListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onClick(View view) {
        this.recording.showRecordScreen();
    }
}
