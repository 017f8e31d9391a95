/*
 * On click, stops recording and then calls finishWithResult on the same CameraRecording, keeping
 * the stop ahead of the finish.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final CameraRecording recording;

    ControlClickListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onClick(View view) {
        this.recording.stopRecording();
        this.recording.finishWithResult();
    }
}
