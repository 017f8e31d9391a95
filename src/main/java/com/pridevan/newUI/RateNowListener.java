/*
 * Accept handler: it clears the stored rating preferences asynchronously, opens the market address
 * with a view intent, and then dismisses the prompt and drops its context.
 */
package com.pridevan.newUI;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridevan.util.AppPreferences;

final class RateNowListener implements View.OnClickListener {
	final RateAppPrompt rateDialog;
	RateNowListener(RateAppPrompt rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public final void onClick(View v) {
		// Any exception, such as no activity being able to open the address, is ignored, so the
		// prompt is dismissed either way.
		try {
			AppPreferences.getInstance(rateDialog.context).clearAsync();
			final Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(rateDialog.marketUrl));
			rateDialog.context.startActivity(goToMarket);
		} catch(Exception e) {
		}
		rateDialog.dismissPrompt();
		rateDialog.context = null;
	}
}
