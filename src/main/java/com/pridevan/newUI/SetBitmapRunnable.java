package com.pridevan.newUI;

import android.graphics.Bitmap;

final class SetBitmapRunnable implements Runnable {
	SetBitmapRunnable(ExpandedResultScreen resultscreen, Bitmap bitmap1) {
		super();
		screen = resultscreen;
		bitmap = bitmap1;
	}

	@Override
	public final void run() {
		if (bitmap != null) {
			// Density 160 is the mdpi baseline, so the bitmap is scaled as an mdpi image.
			bitmap.setDensity(160);
			screen.bannerImage.setImageBitmap(bitmap);
		}
		screen.bannerImage.invalidate();
	}

	private final Bitmap bitmap;
	final ExpandedResultScreen screen;
}
