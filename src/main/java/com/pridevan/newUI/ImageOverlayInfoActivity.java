/*
 * Shows the overlay help layout in a window without a title bar. The activity has no logic of its
 * own; everything it shows comes from that layout resource.
 */
package com.pridevan.newUI;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.pridevan.sandesh.R;

/**
 * Information page of the image overlay, opened by the info button of ImageOverlayHomeActivity
 * and ImageOverlayCameraActivity. The opener stays underneath, so back returns to it.
 */
public class ImageOverlayInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, like the other overlay screens.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set after the window feature, as the existing note requires.
		setContentView(R.layout.image_overlay_help_screen_layout);
	}
}
