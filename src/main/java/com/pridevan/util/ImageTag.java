package com.pridevan.util;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Used when communicating between the main and image loader only thread e.g
 * wrap together both the url and the imageView so that the imageView can be
 * localized
 */
final class ImageTag {
	final ImageLoader owner;
	public String   url;
	public View  view;
	public String   key;
	/**
	 * kind 1 scales to half the frame width and samples a background colour. Other values fit the
	 * image to the frame.
	 */
	int kind; 
	LinearLayout layout;
	public ImageTag(ImageLoader owner,String url, View imageView, String key, int kind, LinearLayout imgLayout) {
		this.owner = owner;
		this.url = url;
		this.view = imageView;
		this.key = key;
		this.kind = kind;
		layout =imgLayout;
	}

}
