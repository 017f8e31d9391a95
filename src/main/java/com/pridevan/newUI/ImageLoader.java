/*
 * Resolves the screen's result, loads its image from file storage off the UI thread, and posts a
 * BitmapSetter with the bitmap to the UI thread.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Bitmap;
import com.camera.util.AppState;
import com.camera.util.FileStore;

final class ImageLoader implements Runnable {
	final ExpandedResultScreen screen;
	ImageLoader(final ExpandedResultScreen expandedresultscreen) {
		super();
		this.screen = expandedresultscreen;
	}

	@Override
	public final void run() {
		// Falls back to the app-wide current result only when the screen has none, writing it back
		// onto the screen.
		if ( screen.result == null) {
			screen.result = AppState.getInstance((Context)screen).currentResult;
		}
		String sfilename = screen.result.getImageUrl();

		Bitmap bbitmap = FileStore.loadBitmap(sfilename, screen.getApplicationContext());
		// A failed load posts nothing, leaving the screen unchanged.
		if ( bbitmap != null ) {
			bbitmap.setDensity(android.util.DisplayMetrics.DENSITY_MEDIUM);//160
			screen.runOnUiThread(new BitmapSetter(this, bbitmap));
		}
	}
}
