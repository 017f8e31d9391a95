/*
 * Runs the recording screen's countdown. Each tick writes the remaining time into the activity's
 * time label, and when it ends the label is hidden and the record button shown again.
 */
package com.pridevan.newUI;

import android.os.CountDownTimer;
import android.view.View;

final class AudioRecordCountdownTimer extends CountDownTimer {
	final AudioRecordActivity activity;

	AudioRecordCountdownTimer(AudioRecordActivity audioRecordActivity,
			long millisInFuture) {
		// Ticks once per second, counting down from millisInFuture.
		super(millisInFuture, 1000L);
		activity = audioRecordActivity;
	}

	@Override
	public final void onFinish() {
		activity.recordTimeText.setVisibility(View.INVISIBLE);
		activity.recordButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		activity.recordTimeText.setText(AudioRecordActivity.formatTime(millisUntilFinished));
	}
}
