/*
 * Runnable that shows the activity's processing overlay: it puts the message in mProcessTextView,
 * makes showProcessing visible and spins mProcessRotate with the videoprocessingrotate animation.
 * It changes views, so it belongs on the UI thread. Running it again while the overlay is visible
 * changes only the text.
 */
package com.pridevan.newUI.webview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

class ShowProcessingTask implements Runnable {
		final WebViewActivity activity;
		
		private final String message;

ShowProcessingTask(WebViewActivity webviewactivity,
				String message) {
			super();
			this.activity = webviewactivity;
			this.message = message;
		}

		@Override
        public void run() {

			// Sets the text only when it differs, ignoring case.
			if (activity.mProcessTextView != null
					&& activity.mProcessTextView.getText() != null
					&& !activity.mProcessTextView.getText().toString()
							.equalsIgnoreCase(message)) {
				activity.mProcessTextView.setText(message);
			}
			if (activity.showProcessing != null) {
				// Restarts the spin only when the overlay goes from INVISIBLE to VISIBLE, so
				// repeated calls leave a running spin alone.
				if (activity.showProcessing.getVisibility() == View.INVISIBLE) {
					activity.showProcessing.setVisibility(View.VISIBLE);
					activity.mProcessRotate.clearAnimation();
					Animation anim = AnimationUtils.loadAnimation(activity,
							R.anim.videoprocessingrotate);
					activity.mProcessRotate.startAnimation(anim);
					activity.mProcessRotate.invalidate();
				}
			}
		}
	}
