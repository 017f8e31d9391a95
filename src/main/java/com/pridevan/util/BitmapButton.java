/*
 * Button that draws an optional bitmap over its normal rendering, placed about the middle of the
 * view.
 */
package com.pridevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Button;

public final class BitmapButton extends Button {

	

	Bitmap image = null;
	Boolean centered = false;
	Bitmap altImage = null;

	private BitmapButton(Context context) {
		super(context);

	}

	private void setImage(Bitmap bmp, boolean flag) {
		image = bmp;
		centered = flag;
	}

	@Override
	protected final void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// With the flag set, the bitmap shifts left and up. For a 100x60 view and a 30x20 image,
		// integer division puts it at (39,18) rather than the exact centre (35,20).
		if (image != null) {
			if (centered) {
				canvas.drawBitmap(image, this.getWidth() / 2 - image.getWidth() / 3 - 1, this.getHeight() / 2 - image.getHeight() / 2 - 2, null);
			} else {
				canvas.drawBitmap(image, this.getWidth() / 2 - image.getWidth() / 2, this.getHeight() / 2 - image.getHeight() / 2, null);
			}

		}
	}

}
