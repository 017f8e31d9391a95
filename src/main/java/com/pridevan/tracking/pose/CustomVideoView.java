/*
 * A VideoView that measures itself as the parent-offered size times a scale factor, which defaults
 * to 1 and is set by setScaleFactor; drawing and layout stay with VideoView.
 */
package com.pridevan.tracking.pose;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
	private float scaleFactor = 1;

	public CustomVideoView(Context context, int forceHeight, int forceWidth) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec modes are ignored and super.onMeasure is skipped, so the video's aspect ratio plays
		// no part; offers of 1080 by 1920 with a factor of 0.5 give 540 by 960, truncated by the
		// int casts.
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension((int) (sizeWidth * scaleFactor),
				(int) (sizeHeight * scaleFactor));

	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}
}
