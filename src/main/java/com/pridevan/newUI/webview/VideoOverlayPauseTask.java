/*
 * Runnable that pauses the overlay video by calling pauseVide on the WebVideoView that
 * VideoOverlayDrawTask stored in the activity.
 */
package com.pridevan.newUI.webview;

class VideoOverlayPauseTask implements Runnable {
		final WebViewActivity activity;
		
		VideoOverlayPauseTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Does nothing when no video view exists.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.pauseVide();
			}
		}
	}
