package com.pridevan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Task used to download an image
 */
final class ImageLoadTask2 implements Runnable {
	final ImageLoader owner;
	ImageTag       tag;

	ImageLoadTask2(ImageLoader owner, ImageTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public final void run() {
		try {
			// Skips the download when the view has already been given another tag.
			if (!owner.isStale(tag)) {
				// download the image as a byte array

				byte[] bytes = owner.fetchBytes(tag.url);
				// schedule an imageView update using the Runnable call back
				// below
				ImageViewUpdater msg = null;

				int pixel = -1;
				if (bytes != null) {
					Bitmap bitmap = null;
					// kind 1: scale to half the frame width and take the corner colour
					if (tag.kind == 1) {
						Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						
						if (b != null)
							b.setDensity(DisplayMetrics.DENSITY_DEFAULT);
						// The top-left pixel becomes the layout background. -1 means none, so an
						// opaque white corner (0xFFFFFFFF, which equals -1) takes the placeholder
						// path.
						pixel = b.getPixel(0, 0);
						// The target passed to scaleSize is half the frame bitmap's width, e.g.
						// 100 for a 200-pixel frame.
						Point p = owner.scaleSize(owner.frameBitmap.getWidth() / 2, b.getWidth(), b.getHeight());
						bitmap = Bitmap.createScaledBitmap(b, p.x, p.y, true);
						bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

						// put the image in the cache
						owner.fileCache.saveInternalFile(tag.key, bytes, owner.context);
					}

					else {
						// place image in cache and then schedule a main task to
						// update the view

						Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

						// scale the bitmap to fit the frame
						
						b.setDensity(DisplayMetrics.DENSITY_DEFAULT);
						// The longer side picks the target: frame width minus 4 for landscape
						// images, frame height minus 4 for portrait ones, e.g. 296 for a 300-pixel
						// frame.
						if (b.getWidth() > b.getHeight()) {
							Point p = owner.scaleSize(owner.frameBitmap.getWidth() - 4, b.getWidth(), b.getHeight());
							bitmap = Bitmap.createScaledBitmap(b, p.x, p.y, true);
						}

						else if (b.getWidth() < b.getHeight()) {
							Point p = owner.scaleSize(owner.frameBitmap.getHeight() - 4, b.getWidth(), b.getHeight());
							bitmap = Bitmap.createScaledBitmap(b, p.x, p.y, true);
						}

						else {
							// Square images are not resized.
							bitmap = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
						}
						
						bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

						// put the image in the cache
						owner.fileCache.saveInternalFile(tag.key, bytes, owner.context);
					}
					// and schedule a main task to update the view

					// skip calling the main thread below if view is likely to
					// have
					// changed
					// (i.e the listView has scrolled and is now showing a
					// different view)
					if (!owner.isStale(tag)) {

						// schedule an imageView update using the Runnable call
						// back below
						msg = new ImageViewUpdater(owner,bitmap, tag,pixel);
						((Activity) tag.view.getContext()).runOnUiThread(msg);
					}
				}

			}
		}

		catch (Exception ex) {
			// Any failure, including bytes that do not decode, ends the task without posting an
			// update.
			ex.printStackTrace();
		}

	}

}
