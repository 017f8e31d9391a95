/*
 * Decline handler for the rating prompt: it removes the prompt, calls goBack when the host is an
 * ExpandedResultScreen, and then drops the prompt's context.
 */
package com.pridevan.newUI;

import android.view.View;

final class NoThanksListener implements View.OnClickListener {
	final RateAppPrompt rateDialog;

	NoThanksListener(RateAppPrompt rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public final void onClick(View v) {
		rateDialog.dismissPrompt();
		if(rateDialog.context instanceof ExpandedResultScreen) {
			((ExpandedResultScreen)rateDialog.context).goBack();
		}
		// With context cleared, this prompt instance can't be shown again; a new RateAppPrompt is
		// needed.
		rateDialog.context = null;
	}
}
