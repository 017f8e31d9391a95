/*
 * Closes the composer on click by calling finish first and then hiding the processing bar.
 */
package com.pridevan.newUI;

import android.view.View;

final class MessageComposerCloseListener implements View.OnClickListener {
	final MessageComposerActivity activity;

	MessageComposerCloseListener(MessageComposerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.hideProcessingBar();
	}
}
