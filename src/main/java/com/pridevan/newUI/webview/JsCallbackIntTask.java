/*
 * Runnable that loads javascript:callback(result) into the activity's web view, skipping the call
 * once the view is null.
 */
package com.pridevan.newUI.webview;

/**
 * Calls a JavaScript callback with an integer result.
 */
class JsCallbackIntTask implements Runnable {
		final WebViewActivity activity;
		
		private final String callback;
		private final int result;

JsCallbackIntTask(WebViewActivity webviewactivity,
				String callback, int result) {
			super();
			this.activity = webviewactivity;
			this.callback = callback;
			this.result = result;
		}

		@Override
        public void run() {
	         if(activity.web != null)
	         {
			// The result goes in as a number, e.g. cb(3).
			activity.web.loadUrl("javascript:" + callback + "(" + result + ")");
	         }
		}
	}
