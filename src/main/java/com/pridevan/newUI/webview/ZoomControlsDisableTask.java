/*
 * Runnable that turns off activity.web's built-in zoom controls through its WebSettings, reading
 * the web view when it runs.
 */
package com.pridevan.newUI.webview;

class ZoomControlsDisableTask implements Runnable {
		final WebViewActivity activity;
		
		ZoomControlsDisableTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Any failure, including a null web view, is swallowed.
			try {
				activity.web.getSettings().setBuiltInZoomControls(false);
			} catch (Exception e) {
			}
		}
	}
