/*
 * Runnable that closes the overlay video view stored in activity.mWebVideoView and forgets it, so
 * a second run finds the field null and does nothing.
 */
package com.pridevan.newUI.webview;

class VideoOverlayCloseTask implements Runnable {
		final WebViewActivity activity;
		
		VideoOverlayCloseTask(WebViewActivity webviewactivity) {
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
