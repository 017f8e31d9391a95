/*
 * Timer task whose run calls BrowserActivity.openStartScreen on the Timer's own background thread
 * once the scheduled delay passes.
 */
package com.pridevan.sandesh;

import java.util.TimerTask;

/**
 * Ends the launcher splash of BrowserActivity: after the delay it was scheduled with, it opens the
 * start screen (the auto-sync prompt, the location prompt or the next screen).
 */
final class DelayedStartTask extends TimerTask {
	final BrowserActivity activity;

	DelayedStartTask(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.openStartScreen();
	}
}
