/*
 * Sets playbackMode once the media player has prepared the video; VideoCompletionListener clears
 * it again when playback ends.
 */
package com.pridevan.camerarecording;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final CameraRecording recording;

    VideoPreparedListener(CameraRecording recording) {
        this.recording = recording;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.recording.playbackMode = true;
    }
}
