/*
 * Sets a loaded bitmap on the request's ImageView only while the loader still maps that view to
 * the request's url, so a view since given another item keeps its newer image.
 */
package com.pridevan.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapSetRunnable implements Runnable {
	final ImageLoader2 loader;
	Bitmap bitmap;
	ImageRequest2 request;

	public BitmapSetRunnable(ImageLoader2 loader, Bitmap bitmap, ImageRequest2 prequest) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = prequest;
	}

	public void run() {
		try {
			if(!(loader.isViewMismatch(request))) {                                        
				if (bitmap != null) {
					((ImageView) request.view).setImageBitmap(bitmap);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
