package com.pridevan.newUI.webview;

class WebViewActivity$21 implements Runnable {
		final WebViewActivity activity;
		
		WebViewActivity$21(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Does nothing when no video view exists.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.startVideo();
			}
		}
	}
