/*
 * Runnable that shows a short toast with a fixed message in the composer activity.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class MessageComposerToastTask implements Runnable {
	final MessageComposerActivity activity;
	private final String message;

	MessageComposerToastTask(MessageComposerActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			// Any exception raised while building or showing the toast is swallowed.
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			
		}
	}
}
