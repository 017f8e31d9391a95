package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

final class SetBackgroundRunnable implements Runnable {
	SetBackgroundRunnable(LoadThumbnailRunnable loadthumbnailrunnable, Bitmap bitmap1, ImageView imageview) {
		super();
		owner = loadthumbnailrunnable;
		bitmap = bitmap1;
		imageView = imageview;
	}

	@Override
	public final void run() {
		// A null bitmap leaves the current background unchanged. The default density makes the
		// bitmap scale like an mdpi resource.
		if (bitmap != null) {
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	private final Bitmap bitmap;
	private final ImageView imageView;
	final LoadThumbnailRunnable owner;
}
