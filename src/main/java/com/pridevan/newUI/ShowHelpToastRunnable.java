/*
 * Shows a long toast with the given message on the help screen; any exception from building or
 * showing it is silently dropped.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ShowHelpToastRunnable implements Runnable {
	private final String message;
	final HelpAndFAQActivity activity;

	ShowHelpToastRunnable(HelpAndFAQActivity helpAndFAQActivity,
			String message) {
		activity = helpAndFAQActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {

		}
	}
}
