/*
 * Seek bar handler that, when the user lifts the finger, snaps the bar to one of three stops and
 * stores the matching number of days to keep history.
 */
package com.pridevan.newUI;

import android.widget.SeekBar;

import com.pridevan.util.AppPreferences;

final class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity settingsActivity;

	TimerSeekBarListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int retainDays = 15;
		int progress = seekBar.getProgress();
		// Progress up to 25 snaps to 0 and 15 days, 26 to 75 snaps to 50 and 30 days, and anything
		// higher snaps to 100 and 45 days; e.g. 60 becomes 50 and 30 days.
		if (progress <= 25) {
			retainDays = 15;
			// Setting the progress from code calls onProgressChanged with fromUser false, which
			// does nothing here.
			seekBar.setProgress(0);
		} else if (progress > 25 && progress <= 75) {
			retainDays = 30;
			seekBar.setProgress(50);
		} else {
			retainDays = 45;
			seekBar.setProgress(100);
		}
		// Saved only on release, so dragging alone changes nothing stored.
		AppPreferences.getInstance(settingsActivity).setHistoryRetainDays(
				retainDays);
	}

}
