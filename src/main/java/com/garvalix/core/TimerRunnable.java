/*
 * Background loop for PeriodicTimer: it sleeps interval milliseconds per pass and fires the
 * callback once at least interval has elapsed since startTime.
 */
package com.garvalix.core;

import android.os.SystemClock;
import android.util.Log;

final class TimerRunnable implements Runnable {
	final PeriodicTimer timer;

	TimerRunnable(final PeriodicTimer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		while (timer.running) {
			timer.now = SystemClock.uptimeMillis();
			if ((timer.now - timer.startTime) >= timer.interval) {
				try {
					timer.cb.onTick();
				} catch (Exception e) {
					Log.d("NSTimer", "NSTimer run: " + e.getMessage());
				}
				// A one-shot timer stops after its first tick, which ends the loop on the next
				// check.
				if (!timer.repeating) {
					timer.stop();
				}
			}
			// startTime moves forward on every pass, whether or not the tick fired.
			timer.startTime = timer.now;
			try {
				Thread.sleep(timer.interval);
			} catch (Exception e) {
			}
		}
	}
}
