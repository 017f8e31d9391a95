/*
 * Runnable posted to the UI thread that puts a downloaded bitmap into the tagged ImageView and
 * styles the layout around it.
 */
package com.pridevan.util;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;

/**
 * Used to display bitmap in the UI thread
 */
final class ImageViewUpdater implements Runnable {
	final ImageLoader owner;
	Bitmap           bitmap;
	ImageTag       tag;
	private int color;

	public ImageViewUpdater(ImageLoader owner, Bitmap bitmap, ImageTag tag,int color) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.tag = tag;
		this.color=color;
	}

	@Override
	public final void run() {
		try {
			// Staleness is checked again here because the view may have been given another request
			// after the download was scheduled.
			if (!owner.isStale(tag)) {
				if (bitmap != null)
					((ImageView) tag.view).setImageBitmap(bitmap);
				// -1 means no colour was sampled. Kind 1 loads pass the corner pixel, which sizes
				// the layout to the frame bitmap and fills it with that colour.
				if(color!=-1){
					tag.layout.setLayoutParams(new LinearLayout.LayoutParams(owner.frameBitmap.getWidth(), owner.frameBitmap.getHeight()));
					tag.layout.setBackgroundColor(color);
				}
				else {
					
					tag.layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					tag.layout.setBackgroundResource(R.drawable.placeholder);
					
				}
				tag.view.invalidate();
				tag.layout.invalidate();
				
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
