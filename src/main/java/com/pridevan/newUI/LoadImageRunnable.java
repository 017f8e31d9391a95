/*
 * Loads a bitmap from the result's image URL through the screen's imageLoader and posts it to the
 * UI thread in a SetImageRunnable. If the screen has no result yet, AppState's current result is
 * taken first. A null bitmap posts nothing, so the banner keeps its old image.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.camera.util.AppState;

final class LoadImageRunnable implements Runnable {
	private static ExpandedResultScreen getScreen(LoadImageRunnable loadimagerunnable) {
		return loadimagerunnable.screen;

	}

	LoadImageRunnable(ExpandedResultScreen resultscreen) {
		super();
		screen = resultscreen;
	}

	@Override
	public final void run() {
		if (screen.result == null)
			screen.result = AppState.getInstance((Context) screen).currentResult;
		String s = screen.result.getImageUrl();
		Bitmap bitmap = screen.imageLoader.loadBitmap(s, screen.getApplicationContext());
		if (bitmap != null) {
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			screen.runOnUiThread(new SetImageRunnable(this, bitmap));
		}
	}

	final ExpandedResultScreen screen;
}
