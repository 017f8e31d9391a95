/*
 * Six-second countdown that ticks each second and updates the activity's countdown text, then
 * starts recording and the microphone animation.
 */
package com.pridevan.newUI;

import android.os.CountDownTimer;

final class RecordingCountdownTimer extends CountDownTimer {
	RecordingCountdownTimer(final AudioRecordActivity audioRecordActivity) {
		super(6000, 1000);
		this.activity = audioRecordActivity;
	}

	@Override
	public final void onFinish() {
		activity.startRecording();
		activity.microphoneIcon.startAnimation(activity.animation);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division floors the seconds, e.g. 5400 ms left shows 5.
		activity.countdownText.setText("Recording starts in "
				+ millisUntilFinished / 1000 + " seconds");
	}

	final AudioRecordActivity activity;
}
