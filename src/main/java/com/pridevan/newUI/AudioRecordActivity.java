/*
 * Records microphone audio to a fixed AMR file in a Sandesh folder on external storage and returns
 * that file's path to the calling activity. onCreate reads the duration extra, wires the done and
 * record buttons, builds the blink and record timers and creates the result intent, and onResume
 * starts the blink timer. The record button restarts the record timer and calls prepareRecorder,
 * which deletes any earlier file and starts a fresh MediaRecorder capped at the duration. Done and
 * Back both end through finishWithStatus, which stops the timer and the recorder before checking
 * the file.
 */
package com.pridevan.newUI;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevan.sandesh.R;

import java.io.File;

public class AudioRecordActivity extends Activity implements View.OnClickListener {

	TextView countdownText = null;
	/**
	 * Built in onCreate, started in onResume, and cancelled in onDestroy.
	 */
	private CountDownTimer blinkTimer = null;
	CountDownTimer recordTimer = null;
	TextView recordTimeText = null;
	ImageView microphoneIcon = null;
	TextView doneButton = null;
	TextView recordButton = null;
	/**
	 * Maximum length in milliseconds, taken from the "duration" int extra with a default of 10000;
	 * it is both the recorder's max duration and the record timer's length.
	 */
	private long durationMillis = 0;
	private MediaRecorder recorder = null;
	Animation animation = null;
	/**
	 * Created in onCreate; every result path passes it to setResult, but it carries path and
	 * status only on success.
	 */
	private Intent resultIntent = null;

	/**
	 * Finds the views and routes both buttons' clicks to this activity's onClick; onCreate
	 * performs the same steps inline.
	 */
	private void initViews() {
		countdownText = ((TextView) findViewById(R.id.countdown_textview));
		recordTimeText = ((TextView) findViewById(R.id.record_time_text));
		doneButton = ((TextView) findViewById(R.id.done_button));
		recordButton = ((TextView) findViewById(R.id.record_button));
		microphoneIcon = ((ImageView) findViewById(R.id.microphone_live));
		recordButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	/**
	 * Formats as zero-padded mm:ss; for example, 75500 ms gives 75 seconds, then 1 minute and 15
	 * seconds, so "01:15". The int cast applies before the division.
	 */
	static String formatTime(long millis) {
		int totalSeconds = (int) millis / 1000;
		int minutes = totalSeconds / 60;
		Object minutesPart =  new StringBuilder(String.valueOf(String.format("%02d", new Object[]{Integer.valueOf(minutes)}))).append(":").toString();

		return (String) minutesPart + String.format("%02d", new Object[]{Integer.valueOf(totalSeconds - 60 * minutes)});
	}

	/**
	 * Swaps the countdown view for the recording views, then starts the recorder and then the
	 * timer; it relies on recordTimer having been built by createRecordTimer.
	 */
	void startRecording() {
		countdownText.setVisibility(View.INVISIBLE);
		doneButton.setVisibility(View.VISIBLE);
		recordTimeText.setVisibility(View.VISIBLE);
		prepareRecorder();
		recordTimer.start();
	}

	/**
	 * Sets the result the way finishWithStatus does but leaves the activity open; if stop throws
	 * here, the catch only clears the reference.
	 */
	private void stopAndSetResult(int status) {
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		try {
			if (recorder != null) {
				// MediaRecorder.stop throws when no data was captured, for example right after
				// start, and the catch absorbs that.
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
			recorder = null;
		}
		if (status == 1) {
			String dirPath = new StringBuilder(String
					.valueOf( Environment.getExternalStorageDirectory()
							.getAbsolutePath())).append("/Sandesh/")
					.toString();
			File audioFile = new File(
					new StringBuilder(String.valueOf(dirPath))
							.append("/intaract_audio_record.amr").toString());
			if (audioFile.isFile()
					&& audioFile.exists()) {

				resultIntent
						.putExtra("path", audioFile.getAbsolutePath());
				resultIntent.putExtra("status", status);
				// Path and status are attached only when the file exists.
				setResult(RESULT_OK, resultIntent);
			} else {
				setResult(RESULT_CANCELED, resultIntent);
			}
		} else {
			setResult(RESULT_CANCELED, resultIntent);
		}

	}

	private void readDuration() {
		durationMillis = getIntent().getIntExtra("duration", 10000);
	}

	/**
	 * Builds a new MediaRecorder that writes to the fixed .amr path. Deleting the earlier file
	 * first keeps an older take from being returned when the new one fails to start.
	 */
	final void prepareRecorder() {

		String dirPath = new StringBuilder(String
				.valueOf(Environment.getExternalStorageDirectory()
						.getAbsolutePath())).append("/Sandesh/").toString();
		File directory = new File(dirPath);
		// mkdirs runs only when the path neither exists nor is a directory.
		if ((directory.exists()) || (directory.isDirectory())) {
		} else {
			directory.mkdirs();
		}
		File file = new File(
				new StringBuilder(String.valueOf(dirPath))
						.append("/intaract_audio_record.amr").toString());

		String filePath = file.getAbsolutePath();
		if (file.isFile() && file.exists())
			file.delete();
		try {
			recorder = new MediaRecorder();
			// The AMR_NB output matches the .amr file name.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			// With a max duration set, the recorder stops by itself at the limit and reports this
			// through the info listener.
			recorder.setMaxDuration((int) durationMillis);
			recorder.setOnInfoListener(new AudioRecordInfoListener(this));
			recorder.setOnErrorListener(new AudioRecordErrorListener(this));
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Repeats the record button's steps from onClick: the timer restarts before the old recorder
	 * is released and a new one is prepared.
	 */
	private void reRecord() {
		System.out.println("AudioRecordActivity.reRecord()");
		createRecordTimer();
		recordTimeText.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.INVISIBLE);
		recordTimer.start();
		try {
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {

		}
		prepareRecorder();
	}

	/**
	 * Cancels any running record timer before replacing it, so two record timers never tick
	 * together.
	 */
	private void createRecordTimer() {
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		recordTimer = new AudioRecordCountdownTimer(this, durationMillis);
	}

	/**
	 * Replaces the blink timer in the same way, cancelling the old one first.
	 */
	private void createBlinkTask() {
		if (blinkTimer != null) {
			blinkTimer.cancel();
			blinkTimer = null;
		}
		blinkTimer = new RecordingCountdownTimer(this);
	}

	/**
	 * Timer and recorder are stopped before the file is checked, so the file is complete. Status 1
	 * returns RESULT_OK with the path only if the file exists; anything else returns
	 * RESULT_CANCELED.
	 */
	public final void finishWithStatus(int status) {
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		try {
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
			// Reached when stop throws; the recorder is still released so the microphone is freed.
			recorder.release();
			recorder = null;
		}
		if (status == 1) {
			String dirPath = new StringBuilder(String
					.valueOf(Environment.getExternalStorageDirectory()
							.getAbsolutePath())).append("/Sandesh/").toString();
			File audioFile = new File(
					new StringBuilder(String.valueOf(dirPath))
							.append("/intaract_audio_record.amr").toString());
			if (audioFile.isFile() && audioFile.exists()) {
				resultIntent.putExtra("path",
						audioFile.getAbsolutePath());
				resultIntent.putExtra("status", status);
				setResult(RESULT_OK, resultIntent);
			} else {
				setResult(RESULT_CANCELED, resultIntent);
			}
		} else {
			setResult(RESULT_CANCELED, resultIntent);
		}
		// setResult has already run, which is needed for the result to reach the caller when the
		// activity finishes.
		finish();
	}

	@Override
	public void onClick(View view) {
		System.out.println("AudioRecordActivity.onClick()");
		switch (view.getId()) {
		// Done finishes with status 1, the only status that can return RESULT_OK.
		case R.id.done_button:
			finishWithStatus(1);
			break;
		// Re-record: the button hides itself and the timer restarts from the full duration. The
		// old recorder is stopped and released before prepareRecorder deletes its file and opens a
		// new one.
		case R.id.record_button:
			System.out.println("AudioRecordActivity.reRecord()");
			createRecordTimer();
			recordTimeText.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.INVISIBLE);
			recordTimer.start();
			try {
				if (recorder != null) {
					recorder.stop();
					recorder.release();
					recorder = null;
				}
			} catch (Exception e) {
				recorder.release();
				recorder = null;
			}
			prepareRecorder();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_recorder_layout);
		durationMillis = getIntent().getIntExtra("duration", 10000);
		countdownText = ((TextView) findViewById(R.id.countdown_textview));
		recordTimeText = ((TextView) findViewById(R.id.record_time_text));
		doneButton = ((TextView) findViewById(R.id.done_button));
		recordButton = ((TextView) findViewById(R.id.record_button));
		microphoneIcon = ((ImageView) findViewById(R.id.microphone_live));
		recordButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		// These are the same steps as createBlinkTask; the timer is not started until onResume.
		if (blinkTimer != null) {
			blinkTimer.cancel();
			blinkTimer = null;
		}
		blinkTimer = new RecordingCountdownTimer(this);
		createRecordTimer();
		animation = AnimationUtils.loadAnimation(this,
				R.anim.recording_animation);
		// This must exist before finishWithStatus, which puts extras on it and passes it to
		// setResult.
		resultIntent = new Intent();
	}

	@Override
	protected void onDestroy() {
		if (blinkTimer != null) {
			blinkTimer.cancel();
			blinkTimer = null;
		}
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		// stop may throw if recording never started, so it is guarded separately and release still
		// runs.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats are ignored so one press finishes only once; Back returns
		// RESULT_CANCELED.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finishWithStatus(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts on every resume, using the timer built in onCreate.
		blinkTimer.start();
	}

}
