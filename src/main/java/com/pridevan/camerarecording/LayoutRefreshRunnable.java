/*
 * When run, marks a layout as pending on the shared CameraRecording and then asks previewView to
 * lay itself out again.
 */
package com.pridevan.camerarecording;

final class LayoutRefreshRunnable implements Runnable {
    final CameraRecording recording;

    LayoutRefreshRunnable(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void run() {
        // The flag is set before requestLayout so that the layout pass that reads it already sees
        // it set.
        this.recording.pendingFlag = true;
        this.recording.previewView.requestLayout();
    }
}
