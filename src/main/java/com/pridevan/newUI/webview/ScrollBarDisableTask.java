/*
 * Runnable that hides the web view's horizontal and vertical scrollbars, reading activity.web when
 * it runs; ScrollBarEnableTask undoes it. It changes a view, so it belongs on the UI thread.
 */
package com.pridevan.newUI.webview;

class ScrollBarDisableTask implements Runnable {
		final WebViewActivity activity;
		
		ScrollBarDisableTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Hides both scrollbars. Any failure, including a null web view, is swallowed.
			try {
				activity.web.setHorizontalScrollBarEnabled(false); // turn
																// off
																// horizontal
																// scrollbar
				activity.web.setVerticalScrollBarEnabled(false); // turn off
															// vertical
															// scrollbar
			} catch (Exception e) {
			}
		}
	}
