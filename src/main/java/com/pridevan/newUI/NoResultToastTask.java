/*
 * Runnable that shows a short toast with a fixed message in the no-result activity and swallows
 * any exception it raises.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class NoResultToastTask implements Runnable {
	final Noresultfound activity;
	private final String message;


	NoResultToastTask(Noresultfound noresultfound, String message) {
		activity = noresultfound;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

		}catch (Exception e) {

		}
	}
}
