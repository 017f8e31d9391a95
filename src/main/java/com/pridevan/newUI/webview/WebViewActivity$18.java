package com.pridevan.newUI.webview;

class WebViewActivity$18 implements Runnable {
		final WebViewActivity activity;
		
		WebViewActivity$18(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Clearing the field makes later pause, stop, start, resume and seek runnables do
			// nothing.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.closeVideoView();
				activity.mWebVideoView = null;
			}
		}
	}
