/*
 * Runnable that hides the composer's processing layout and stops its spinner animation. It does
 * nothing while processingLayout is null.
 */
package com.pridevan.newUI;

import android.view.View;

final class MessageComposerHideProgressTask implements Runnable {
	final MessageComposerActivity activity;

	MessageComposerHideProgressTask(MessageComposerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.processingLayout != null) {
			activity.processingLayout.setVisibility(View.INVISIBLE);
			activity.processRotate.clearAnimation();
		}
	}
}
