/*
 * Forwards every click on the view it is attached to into a camera switch on the CameraRecording
 * passed in.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final CameraRecording recording;

    ActionClickListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onClick(View view) {
        this.recording.switchCamera();
    }
}
