package com.pridevan.newUI.webview;

class WebViewActivity$23 implements Runnable {
		final WebViewActivity activity;
		
		private final int seconds;

WebViewActivity$23(WebViewActivity webviewactivity,
				int seconds) {
			super();
			this.activity = webviewactivity;
			this.seconds = seconds;
		}

		@Override
        public void run() {
			// Does nothing when no video view exists.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.seekVideo(seconds);
			}
		}
	}
