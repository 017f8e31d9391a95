/*
 * Runnable that starts the overlay video through startVideo on the WebVideoView that
 * VideoOverlayDrawTask stored in the activity.
 */
package com.pridevan.newUI.webview;

class VideoOverlayStartTask implements Runnable {
		final WebViewActivity activity;
		
		VideoOverlayStartTask(WebViewActivity webviewactivity) {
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
