/*
 * Runnable that styles an image layout and sets its ImageView bitmap; it touches views, so it has
 * to run on the UI thread.
 */
package com.pridevan.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;

final class LayoutImageUpdater implements Runnable {
	final ImageLoader owner;
	private final int color;
	private final LinearLayout layout;
	private final Bitmap bitmap;
	private final View view;

	LayoutImageUpdater(ImageLoader owner, int color, LinearLayout layoutChld, Bitmap bitmap, View view) {
		this.owner = owner;
		this.color = color;
		this.layout = layoutChld;
		this.bitmap = bitmap;
		this.view = view;
	}

	@Override
	public final void run() {
		// Follows the same colour rule as ImageViewUpdater. -1 gives a wrap-content layout with
		// the placeholder background; any other value sizes the layout to the frame bitmap and
		// fills it with that colour.
		if (color != -1) {
			layout.setLayoutParams(new LinearLayout.LayoutParams(owner.frameBitmap.getWidth(), owner.frameBitmap.getHeight()));
			layout.setBackgroundColor(color);
		} else {

			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setBackgroundResource(R.drawable.placeholder);
		}
		// A null bitmap falls back to the owner's shared scaledBitmap, and this class does no
		// staleness check.
		if (bitmap != null)
			((ImageView) view).setImageBitmap(bitmap);
		else
			((ImageView) view).setImageBitmap(owner.scaledBitmap);
		
		((ImageView) view).invalidate();
		layout.invalidate();
	}
}
