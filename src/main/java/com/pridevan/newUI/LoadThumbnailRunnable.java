/*
 * Loads a bitmap from the result's short URL, not its thumbnail URL, and posts it in a
 * SetBackgroundRunnable to become the given ImageView's background. As in LoadImageRunnable, a
 * missing result is taken from AppState first. A null bitmap is still posted and leaves the
 * background unchanged.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.camera.util.AppState;

final class LoadThumbnailRunnable implements Runnable {
	LoadThumbnailRunnable(ExpandedResultScreen resultscreen, ImageView imageview) {
		super();
		screen = resultscreen;
		imageView = imageview;
	}

	@Override
	public final void run() {
		if (screen.result == null)
			screen.result = AppState.getInstance((Context) screen).currentResult;

		Bitmap bitmap = screen.imageLoader.loadBitmap(screen.result.getShortUrl(), screen.getApplicationContext());
		screen.runOnUiThread(new SetBackgroundRunnable(this, bitmap, imageView));
	}

	private final ImageView imageView;
	final ExpandedResultScreen screen;
}
