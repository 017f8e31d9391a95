/*
 * When run, requests focus for the recording's videoView and then calls its start method, in that
 * order.
 */
package com.pridevan.camerarecording;

final class FocusStartRunnable implements Runnable {
    final CameraRecording recording;

    FocusStartRunnable(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void run() {
        this.recording.videoView.requestFocus();
        this.recording.videoView.start();
    }
}
