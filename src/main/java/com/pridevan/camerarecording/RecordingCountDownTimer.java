/*
 * Counts a recording down in one-second ticks, updating the elapsed and total labels on each tick.
 * When it ends, it stops recording and then shows the review screen.
 */
package com.pridevan.camerarecording;

import android.os.CountDownTimer;
import android.widget.TextView;

final class RecordingCountDownTimer extends CountDownTimer {
    final CameraRecording recording;

    RecordingCountDownTimer(CameraRecording recording, long totalTime) {
        super(totalTime, 1000);
        this.recording = recording;
    }

    @Override
    public final void onFinish() {
        this.recording.stopRecording();
        this.recording.showReviewScreen();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: with durationLimit 30000 and 29000 ms left, (30001 - 29000) / 1000 + 1 gives 2,
        // so the label reads the second now in progress.
        long elapsedSeconds = (((((long) this.recording.durationLimit) + 1) - millisUntilFinished) / 1000) + 1;
        this.recording.timerText.setText(CameraRecording.formatDuration(elapsedSeconds));
        this.recording.totalDurationText.setText("/00:" + (this.recording.durationLimit / 1000));
    }
}
