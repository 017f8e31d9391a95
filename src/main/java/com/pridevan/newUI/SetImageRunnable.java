/*
 * Sets the banner image of the screen that owns the LoadImageRunnable; that runnable posts this
 * only with a non-null bitmap whose density it has already set.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;

final class SetImageRunnable implements Runnable {
	SetImageRunnable(LoadImageRunnable loadimagerunnable, Bitmap bitmap1) {
		super();
		owner = loadimagerunnable;
		bitmap = bitmap1;
	}

	@Override
	public final void run() {
		owner.screen.bannerImage.setImageBitmap(bitmap);

	}

	private final Bitmap bitmap;
	final LoadImageRunnable owner;
}
