/*
 * Reports playback errors with a long toast, and swallows any exception raised while showing it.
 */
package com.pridevan.camerarecording;

import android.media.MediaPlayer;
import android.widget.Toast;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final CameraRecording recording;

    VideoErrorListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int i, int i2) {
        try {
            Toast.makeText(this.recording, "Can't play video", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
