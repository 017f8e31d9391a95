/*
 * Runnable that shows a long toast with a fixed message in the ModelView and ignores any exception
 * the toast raises.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ModelViewToastTask implements Runnable {
	final ModelView view;
	private final String message;

	ModelViewToastTask(ModelView modelview, String message) {
		view = modelview;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			Toast.makeText(view, message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			
		}
	}
}
