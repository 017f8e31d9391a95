/*
 * Remind-later handler: it dismisses the prompt and clears its context without touching
 * preferences, so shouldShowPrompt alone decides the next showing.
 */
package com.pridevan.newUI;

import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
	final RateAppPrompt rateDialog;
	RemindLaterListener(RateAppPrompt rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public final void onClick(View v) {
		rateDialog.dismissPrompt();
		rateDialog.context = null;
	}
}
