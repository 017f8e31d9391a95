/*
 * Turns each click into a call to toggleFlashSafely on the CameraRecording instance given to the
 * constructor.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final CameraRecording recording;

    ButtonClickListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onClick(View view) {
        this.recording.toggleFlashSafely();
    }
}
