/*
 * Runnable that calls seekVideo with the seconds value fixed when the task was built, on the
 * WebVideoView that VideoOverlayDrawTask stored.
 */
package com.pridevan.newUI.webview;

class VideoOverlaySeekTask implements Runnable {
		final WebViewActivity activity;
		
		private final int seconds;

VideoOverlaySeekTask(WebViewActivity webviewactivity,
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
