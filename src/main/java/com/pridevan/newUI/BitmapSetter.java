/*
 * Sets the given bitmap on the banner image of the loader's screen and pads it slightly; any
 * exception from these view calls is printed and swallowed.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;

final class BitmapSetter implements Runnable {
	private final Bitmap bitmap;
	final ImageLoader holder;

	BitmapSetter(ImageLoader bitmapLoader, Bitmap bitmap) {
		holder = bitmapLoader;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
			holder.screen.bannerImage.setImageBitmap(bitmap);
			holder.screen.bannerImage.setPadding(2, 5, 2, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
