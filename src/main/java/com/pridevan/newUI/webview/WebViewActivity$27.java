package com.pridevan.newUI.webview;

class WebViewActivity$27 implements Runnable {
		final WebViewActivity activity;
		
		WebViewActivity$27(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
         // Skipped once the web view is gone.
         if(activity.web != null)
         {
			activity.web.loadUrl(activity.webUrl);
         }
		}
	}
