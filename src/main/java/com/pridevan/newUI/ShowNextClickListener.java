/*
 * Click handler that moves the activity's image flipper on to its next child view.
 */
package com.pridevan.newUI;

import android.view.View;

final class ShowNextClickListener implements View.OnClickListener {
		final ImageOverlayCameraActivity activity;

		ShowNextClickListener(ImageOverlayCameraActivity imageOverlayCameraActivity) {
			activity = imageOverlayCameraActivity;
		}

		@Override
		public final void onClick(View v) {
             activity.imageFlipper.showNext();
		}
}
