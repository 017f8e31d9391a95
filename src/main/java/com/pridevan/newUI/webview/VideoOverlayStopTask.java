/*
 * Runnable that stops the overlay video through stopVideo on the WebVideoView that
 * VideoOverlayDrawTask stored in the activity.
 */
package com.pridevan.newUI.webview;

class VideoOverlayStopTask implements Runnable {
		final WebViewActivity activity;
		
		VideoOverlayStopTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Does nothing when no video view exists.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.stopVideo();
			}
		}
	}
