/*
 * When the player reaches the end, clears playbackMode and then shows the review screen;
 * VideoPreparedListener is what sets the flag.
 */
package com.pridevan.camerarecording;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final CameraRecording recording;

    VideoCompletionListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.recording.playbackMode = false;
        this.recording.showReviewScreen();
    }
}
