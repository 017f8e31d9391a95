/*
 * Runnable that loads javascript:callback(x,y,z) into the activity's web view, writing three
 * doubles as Java's default text for them, and does nothing once the web view is null.
 */
package com.pridevan.newUI.webview;

/**
 * Passes three doubles to a JavaScript callback.
 */
class JsCallbackXyzTask implements Runnable {
		final WebViewActivity activity;
		
		private final String callback;
		/**
		 * For example, x 1.5, y -2 and z 0 produce cb(1.5,-2.0,0.0).
		 */
		private final double x;
		private final double y;
		private final double z;

JsCallbackXyzTask(WebViewActivity webviewactivity,
				String callback, double x, double y, double z) {
			super();
			this.activity = webviewactivity;
			this.callback = callback;
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
        public void run() {
	         if(activity.web != null)
	         {
			// Java's double text is also valid JavaScript. For example, 1.0E10, NaN and Infinity
			// all parse there.
			activity.web.loadUrl("javascript:" + callback + "(" + x + "," + y
					+ "," + z + ")");
	         }
		}
	}
