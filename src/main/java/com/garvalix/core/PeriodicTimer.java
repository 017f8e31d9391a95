/*
 * Fires a TimerCallback once or repeatedly every interval seconds. Delivery uses a TimerHandler
 * that posts delayed messages on the main looper, or a TimerRunnable polling on its own thread.
 * The static useHandler flag picks the path at construction. Both paths read the shared fields
 * running, repeating, interval, startTime and cb, and stop turns running off and releases them.
 */
package com.garvalix.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Date;

public final class PeriodicTimer {
	protected final static int MSG_TICK = 0;
	// When set, ticks are delivered on the main looper instead of a background thread.
	public static boolean useHandler = false;
	protected boolean running = true;
	protected boolean repeating;
	protected long startTime;
	protected long interval;
	protected long now;
	protected Thread thread;
	protected TimerCallback cb;
	protected Handler handler;
	protected Object[] args;

	private PeriodicTimer(final Date fireDate, final float interval, final TimerCallback cb,
			boolean repeat) {
		// Seconds to milliseconds: 0.5f becomes 500, and anything under a millisecond truncates to
		// 0.
		this.interval = (long) (interval * 1000);
		this.cb = cb;
		args = null;
		repeating = repeat;
		startTime = fireDate.getTime();

		// The flag is read only here, so changing it later leaves existing timers on their chosen
		// path.
		if (useHandler) {
			handler = new TimerHandler(this, Looper.getMainLooper());
			handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK),
					this.interval);
		} else {
			thread = new Thread(new TimerRunnable(this));
			thread.start();
		}
	}

	public static PeriodicTimer create(float interval, TimerCallback cb,
			boolean repeat) {
		// Start time comes from uptimeMillis, the clock TimerRunnable compares against; the Date
		// only carries it to getTime.
		return new PeriodicTimer(new Date(SystemClock.uptimeMillis()), interval, cb, repeat);
	}

	private boolean isRunning() {
		return running;
	}

	public final void stop() {
		// Clearing running first makes the thread loop exit and TimerHandler skip any tick still
		// queued.
		running = false;
		if (null != handler)
			handler.removeMessages(MSG_TICK);

		handler = null;
		thread = null;
		cb = null;
		args = null;
	}

	@Override
	protected final void finalize() throws Throwable {
		stop();
		super.finalize();
	}

}
