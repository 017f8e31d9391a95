/*
 * Runnable that hides the processing overlay and stops its spinner, doing nothing while the
 * overlay view is null. View changes belong on the UI thread, so post it there.
 */
package com.pridevan.newUI.webview;

import android.view.View;

class HideProcessingTask implements Runnable {
		final WebViewActivity activity;
		
		HideProcessingTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {
			// Hides the processing overlay and stops the spinner.
			if (activity.showProcessing != null) {
				activity.showProcessing.setVisibility(View.INVISIBLE);
				activity.mProcessRotate.clearAnimation();
			}
		}
	}
