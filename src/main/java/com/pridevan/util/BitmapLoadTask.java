package com.pridevan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Downloads the request's image, stores the raw bytes in the image cache, and posts the decoded
 * bitmap to the UI thread unless the view has moved on to another request.
 */
final class BitmapLoadTask implements Runnable {
	final ImageLoader2 loader;
	ImageRequest2 request;

	BitmapLoadTask(ImageLoader2 loader, ImageRequest2 imgRequest) {
		this.loader = loader;
		request = imgRequest;

	}

	@Override
	public final void run() {
		try {
			// This check skips the download for a view that is already showing another request.
			// The check is repeated after the download because the view can change while it runs.
			if (!loader.isViewMismatch(request)) {
				
				// download the image as a byte array
				byte[] bytes = loader.downloadBytes(request.url);

				Bitmap bitmap = null;
				if (bytes != null) {

					// convert the bytes to a bitmap
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap != null)
						bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

					// save the bytes into the app's own file storage
					loader.imageCache.saveInternalFile(request.key, bytes, loader.context);
				}

				// skip calling the main thread below if view is likely to have
				// changed (i.e the listView has scrolled and is now showing a
				// different view)
				if (!loader.isViewMismatch(request)) {
					// schedule an imageView update using the Runnable call back
					// below
					BitmapSetRunnable bRunnable = null;
					if (bitmap != null) {
						bRunnable = new BitmapSetRunnable(loader, bitmap, request);
					}
					((Activity) request.view.getContext()).runOnUiThread(bRunnable);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
