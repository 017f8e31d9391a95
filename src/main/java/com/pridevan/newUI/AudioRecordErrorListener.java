/*
 * Recorder error callback: shows a long toast on the owning activity, then ends that activity
 * through finishWithStatus with status 0.
 */
package com.pridevan.newUI;

import android.media.MediaRecorder;
import android.widget.Toast;

/**
 * Reports recorder failures to the user
 */
final class AudioRecordErrorListener implements MediaRecorder.OnErrorListener {
    final AudioRecordActivity owner;
    AudioRecordErrorListener(AudioRecordActivity activity) { this.owner = activity; }

    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        Toast.makeText(owner, "Error occured while recording", Toast.LENGTH_LONG).show();
        // The what and extra codes are never read, so every recorder error ends the screen the
        // same way.
        owner.finishWithStatus(0);
    }
}
