/*
 * Fixed-size image view, 57 dp square, that draws a selected or unselected icon, then an overlay
 * bitmap on top, and then an optional centered text label. The constructor scales all three
 * bitmaps with one matrix based on the selected image's size, so the other two reach 57 dp only if
 * they share its dimensions. onDraw picks the icon from the public selected flag, which
 * setSelectedState writes; setting the flag alone does not redraw, so callers must invalidate
 * afterward.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;

public final class LabeledImageButton extends ImageView {
	
	String label = "";
	Bitmap selectedBitmap =  null;
	Bitmap unselectedBitmap = null;
	Bitmap backgroundBitmap = null;
	/**
	 * Label size in sp, converted to pixels at draw time.
	 */
	int textSizeSp = 9;
	public boolean selected = false;
	/**
	 * Side length in dp, used for both the measured size and the bitmap scaling.
	 */
	int sizeDp = 57;
	Context context;

	/**
	 * Default label color is white, kept when no color string is given.
	 */
	private int textColor = Color.parseColor("#ffffff");

	private LabeledImageButton(Context context) {
		super(context);
		this.context = context;
	}
	
	
	public LabeledImageButton(Context context, Bitmap background, String labelParam, Bitmap selectedImage,
			Bitmap unselectedImage, String textColorStr) {
		super(context);
		setWillNotDraw(false);
		this.context = context;
		label = labelParam;
		// Accepts the # form or a 0x prefix, which is rewritten to # before parsing, e.g. 0xff0000
		// becomes #ff0000; Color.parseColor throws IllegalArgumentException on any other form,
		// which fails construction.
		if(textColorStr != null && textColorStr.length() > 0) {
			if(textColorStr.contains("0x")) {
				textColorStr = textColorStr.replace("0x", "#");
			} 
			textColor = Color.parseColor(textColorStr.trim());
		}
		// The factors map the selected image onto sizeDp in pixels; e.g. at density 2.0, 57 dp is
		// 114 px, so an image 228 px wide gets a factor of 0.5.
		float scaleWidth = dpToPixels(sizeDp) / selectedImage.getWidth();
		float scaleHeight = dpToPixels(sizeDp) / selectedImage.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		this.selectedBitmap = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(),
				selectedImage.getHeight(), matrix, true);
		this.unselectedBitmap = Bitmap.createBitmap(unselectedImage, 0, 0, unselectedImage.getWidth(),
				unselectedImage.getHeight(), matrix, true);
		this.backgroundBitmap = Bitmap.createBitmap(background, 0, 0, background.getWidth(),
				background.getHeight(), matrix, true);
	}
	
	
	private float spToPixels(int sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()); 
	}
	
	
	/**
	 * Performs the same setup as the public constructor, but on an existing view.
	 */
	private void applyContent(Bitmap background, String labelParam, Bitmap selectedImage,
			Bitmap unselectedImage, String textColorStr) {
		setWillNotDraw(false);
		label = labelParam;
		if(textColorStr != null && textColorStr.length() > 0) {
			if(textColorStr.contains("0x")) {
				textColorStr = textColorStr.replace("0x", "#");
			} 
			textColor = Color.parseColor(textColorStr.trim());
		}
		float scaleWidth = dpToPixels(sizeDp) / selectedImage.getWidth();
		float scaleHeight = dpToPixels(sizeDp) / selectedImage.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		this.selectedBitmap = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(),
				selectedImage.getHeight(), matrix, true);
		this.unselectedBitmap = Bitmap.createBitmap(unselectedImage, 0, 0, unselectedImage.getWidth(),
				unselectedImage.getHeight(), matrix, true);
		this.backgroundBitmap = Bitmap.createBitmap(background, 0, 0, background.getWidth(),
				background.getHeight(), matrix, true);
	}

	private boolean isSelectedState() {
		return selected;
	}
	
	
	public final void setSelectedState(boolean selected) {
		this.selected = selected;
	}
	
	
	/**
	 * Uses the display density; e.g. 57 dp is 57 px at density 1.0 and 171 px at density 3.0.
	 */
	private float dpToPixels(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		float textSize = spToPixels(textSizeSp);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf"));
		paint.setColor(textColor);
		// The icon is drawn first and the overlay bitmap after it, so the overlay covers the icon.
		if(!isSelectedState()) {
			canvas.drawBitmap(unselectedBitmap, 0, 0, null);
		} else {
			canvas.drawBitmap(selectedBitmap, 0, 0, null);
		}
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		// Text is centered on the scaled icon width, with its baseline placed textSize minus 5
		// pixels above the bottom; e.g. a height of 114 and a textSize of 18 give a baseline of
		// 101.
		if(label != null && label.length() > 0) {
			canvas.drawText(label, 0, label.length(), unselectedBitmap.getWidth() / 2-
					paint.measureText(label) / 2, ((float) getHeight() - textSize) + 5, paint);
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure((int) dpToPixels(sizeDp), (int) dpToPixels(sizeDp));
		// setMeasuredDimension overrides whatever super computed, so the view is always sizeDp
		// square whatever the parent allows.
		setMeasuredDimension((int) dpToPixels(sizeDp), (int) dpToPixels(sizeDp));
	}
}
