/*
 * Delivers PeriodicTimer ticks on the looper it was built with and reschedules itself after each
 * tick while the timer repeats.
 */
package com.garvalix.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimerHandler extends Handler {
	final PeriodicTimer timer;

	TimerHandler(final PeriodicTimer timer, final Looper looper) {
		super(looper);
		this.timer = timer;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Ticks that arrive after stop are ignored because running is already false.
		if (timer.running && (msg.what == PeriodicTimer.MSG_TICK)) {
			try {
				// Exceptions from the callback are swallowed, so rescheduling still happens.
				timer.cb.onTick();
			} catch (Exception e) {
			}
			if (timer.repeating) {
				// Removing pending ticks first keeps at most one queued.
				this.removeMessages(PeriodicTimer.MSG_TICK);
				this.sendMessageDelayed(
						this.obtainMessage(PeriodicTimer.MSG_TICK),
						timer.interval);
			} else {
				timer.stop();
			}
		}
	}
}
