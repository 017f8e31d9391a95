/*
 * Runnable that updates the panorama loading text, shows the processing dialog and restarts its
 * rotating indicator; any exception is printed.
 */
package com.pridevan.newUI;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

/**
 * @category panorama UI block
 * 
 */
final class ViewPanoramaProgressRunnable implements Runnable {

	final ViewPanoramaActivity panorama;
	private final String text;

	ViewPanoramaProgressRunnable(ViewPanoramaActivity thePanoramaActivity, String theText) {

		panorama = thePanoramaActivity;
		text = theText;
	}

	@Override
	public final void run() {
		try {
			// Text is replaced only when it differs ignoring case, so 'loading...' is left as is
			// when 'Loading...' is requested.
			if((panorama.processText != null) && (panorama.processText.getText() != null) && !panorama.processText.getText().toString().equalsIgnoreCase(text)) {
				panorama.processText.setText(text);
			}
			if(panorama.processingDialog != null) {
				panorama.processingDialog.show();
				panorama.processRotate.clearAnimation();
				// A new animation is loaded on each run, so the spin restarts from its start.
				final Animation processAnim = AnimationUtils.loadAnimation(panorama, R.anim.videoprocessingrotate);
				panorama.processRotate.startAnimation(processAnim);
				panorama.processRotate.invalidate();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
