/*
 * Runnable that resumes the overlay video through resumeVideo on the WebVideoView that
 * VideoOverlayDrawTask stored in the activity.
 */
package com.pridevan.newUI.webview;

class VideoOverlayResumeTask implements Runnable {
		final WebViewActivity activity;
		
		VideoOverlayResumeTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Does nothing when no video view exists.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.resumeVideo();
			}
		}
	}
