package com.pridevan.newUI.webview;

import com.pridevan.web.api.WebVideoView;

class VideoOverlayDrawTask implements Runnable {
		final WebViewActivity activity;
		
		private final int width;
		private final int height;
		private final String url;
		private final boolean loop;
		private final int alignment;

VideoOverlayDrawTask(final WebViewActivity webviewactivity,
				int width, int height, String url, boolean loop, int alignment) {
			super();
			this.activity = webviewactivity;
			this.width = width;
			this.height = height;
			this.url = url;
			this.loop = loop;
			this.alignment = alignment;
		}

		@Override
        public void run() {
			// Builds a fresh WebVideoView on each run, closing the one before, and stores it in
			// mWebVideoView. The pause, stop, start, resume, seek and close runnables act on that field.
			if (activity.mWebVideoView != null) {
				activity.mWebVideoView.closeVideoView();
			}
			activity.mWebVideoView = new WebVideoView(activity,
					activity.mJavascript);
			activity.mWebVideoView.setupVideoView(activity.frame,
					width, height, url, loop, alignment);
			activity.mWebVideoView.addVideoView();
		}
	}
