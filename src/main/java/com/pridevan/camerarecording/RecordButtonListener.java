/*
 * Switches recording from the record button: it starts recording when none is running, and
 * otherwise stops it and shows the review screen.
 */
package com.pridevan.camerarecording;

import android.view.View;

final class RecordButtonListener implements View.OnClickListener {

    final CameraRecording recording;

    RecordButtonListener(CameraRecording record) {
        this.recording = record;
    }

    @Override
    public final void onClick(View view) {

        if (!recording.isRecording) { 
           recording.startRecording();
        } else {   
           recording.stopRecording();
           recording.showReviewScreen();
        }
    }

}
