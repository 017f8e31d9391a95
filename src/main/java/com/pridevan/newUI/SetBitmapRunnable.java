/*
 * Puts a bitmap into the screen's banner image. A null bitmap leaves the banner as it was, but the
 * banner is still invalidated.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

final class SetBitmapRunnable implements Runnable {
	SetBitmapRunnable(ExpandedResultScreen resultscreen, Bitmap bitmap1) {
		super();
		screen = resultscreen;
		bitmap = bitmap1;
	}

	@Override
	public final void run() {
		if (bitmap != null) {
			// The bitmap is scaled as an mdpi image.
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			screen.bannerImage.setImageBitmap(bitmap);
		}
		screen.bannerImage.invalidate();
	}

	private final Bitmap bitmap;
	final ExpandedResultScreen screen;
}
