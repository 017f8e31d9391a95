/*
 * Runnable that shows its message as a short Toast with the activity as context. On a thread
 * without a Looper makeText throws and the catch hides it, so nothing appears.
 */
package com.pridevan.newUI.webview;

import android.widget.Toast;

class ShortToastTask implements Runnable {
		final WebViewActivity activity;
		
		private final String message;

ShortToastTask(WebViewActivity webviewactivity,
				String message) {
			super();
			this.activity = webviewactivity;
			this.message = message;
		}

		@Override
        public void run() {

			// Shows a short toast. Any failure is swallowed so the caller is not affected.
			try {
				Toast myToast = Toast.makeText(activity, message,
						Toast.LENGTH_SHORT);
				myToast.show();
			} catch (Exception e) {

			}
		}
	}
