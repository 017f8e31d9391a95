/*
 * Runnable that reloads activity.web from activity.webUrl, reading both fields when it runs rather
 * than when it is built.
 */
package com.pridevan.newUI.webview;

class ReloadTask implements Runnable {
		final WebViewActivity activity;
		
		ReloadTask(WebViewActivity webviewactivity) {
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
