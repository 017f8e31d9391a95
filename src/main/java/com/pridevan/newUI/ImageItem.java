/*
 * Plain holder for one image entry: an index, a label, a drawable, a bitmap, and loaded and
 * selected flags. Only the no-argument constructor is public, and it yields index -1 with no label
 * or drawable. Every other constructor, getter and setter is private, so from outside the class a
 * new item stays at these defaults.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ImageItem {

	public ImageItem() {
		this(-1, null, null);
	}

	private ImageItem(int index, Drawable drawable) {
		this(index, null, drawable);
	}

	private ImageItem(int index, String label) {
		this(index, label, null);
	}

	private ImageItem(int index, String label, Drawable drawable) {
		this.label = label;
		this.drawable = drawable;
		this.index = index;
	}

	private ImageItem(Drawable drawable) {
		this(-1, null, drawable);
	}

	/**
	 * -1 marks an item with no position; the three-argument constructor body overwrites this
	 * initializer.
	 */
	private int index = -1;
	private String label;
	private Drawable drawable;
	private boolean loaded;

	private boolean selected;

	private Bitmap bitmap;

	private String getLabel() {
		return label;
	}

	private void setIndex(int index) {
		this.index = index;
	}

	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	private void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	private void setLabel(String label) {
		this.label = label;
	}

	private void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	private Drawable getDrawable() {
		return drawable;
	}

	private void setSelected(boolean selected) {
		this.selected = selected;
	}

	private int getIndex() {
		return index;
	}

	private boolean isLoaded() {
		return loaded;
	}

	private boolean isSelected() {
		return selected;
	}

	private Bitmap getBitmap() {
		return bitmap;
	}
}
