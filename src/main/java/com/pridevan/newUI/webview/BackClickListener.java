/*
 * Routes a click on its view to WebViewActivity.keyback, passing false.
 */
package com.pridevan.newUI.webview;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
		final WebViewActivity activity;
		
		BackClickListener(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void onClick(View v) {
			// Handles back with false.
			activity.keyback(false);
		}
	}
