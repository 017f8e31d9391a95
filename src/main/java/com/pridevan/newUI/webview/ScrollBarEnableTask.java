/*
 * Runnable that shows activity.web's scrollbars again, undoing ScrollBarDisableTask. The web view
 * is read when it runs, and as a view change it belongs on the UI thread.
 */
package com.pridevan.newUI.webview;

class ScrollBarEnableTask implements Runnable {
		final WebViewActivity activity;
		
		ScrollBarEnableTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Shows both scrollbars again. Any failure, including a null web view, is swallowed.
			try {
				activity.web.setHorizontalScrollBarEnabled(true); // turn
																// on
																// horizontal
																// scrollbar
				activity.web.setVerticalScrollBarEnabled(true); // turn on
															// vertical
															// scrollbar
			} catch (Exception e) {
			}
		}
	}
