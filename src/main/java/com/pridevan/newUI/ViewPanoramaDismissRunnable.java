/*
 * Runnable that closes the panorama processing dialog if it is showing; any exception, including
 * one from a null dialog, is swallowed.
 */
package com.pridevan.newUI;

/**
 * @category panorama UI block
 * 
 */

final class ViewPanoramaDismissRunnable implements Runnable {

	final ViewPanoramaActivity panorama;

	ViewPanoramaDismissRunnable(ViewPanoramaActivity thePanoramaActivity) {

		panorama = thePanoramaActivity;
	}

	@Override
	public final void run() {
		try {
			if(panorama.processingDialog.isShowing()) {
				panorama.processingDialog.dismiss();
			}
		} catch(Exception e) {}
	}
}
