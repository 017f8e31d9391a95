package com.pridevan.newUI.webview;

import android.view.View;

class WebViewActivity$5 implements android.view.View.OnClickListener {
		final WebViewActivity activity;
		
		WebViewActivity$5(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void onClick(View v) {
			// Handles back with false.
			activity.keyback(false);
		}
	}
