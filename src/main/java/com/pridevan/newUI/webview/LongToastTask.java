/*
 * Runnable that shows its message as a long Toast with the activity as context. On a thread
 * without a Looper makeText throws and the catch hides it, so nothing appears.
 */
package com.pridevan.newUI.webview;

import android.widget.Toast;

class LongToastTask implements Runnable {
		final WebViewActivity activity;
		
		private final String message;

LongToastTask(WebViewActivity webviewactivity,
				String message) {
			super();
			this.activity = webviewactivity;
			this.message = message;
		}

		@Override
        public void run() {

			// Shows a long toast. Any failure is swallowed so the caller is not affected.
			try {
				Toast myToast = Toast.makeText(activity, message,
						Toast.LENGTH_LONG);
				myToast.show();
			} catch (Exception e) {

			}
		}
	}
