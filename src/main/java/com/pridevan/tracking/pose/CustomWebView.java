/*
 * A WebView that always measures to exactly the size its parent offers and resets the initial zoom
 * on each measure pass; one constructor also loads a URL at once and records a width and height.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
	private float scaleFactor = 1;
	private int width = 0;
	private int height = 0;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomWebView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public CustomWebView(Context context, String url, int width, int height) {
		super(context);
		loadUrl(url);
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		// This runs on every measure, so each layout pass sets the starting zoom back to 1
		// percent.
		setInitialScale(1);
		setMeasuredDimension(sizeWidth, sizeHeight);
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}
}
