/*
 * Holds the position, per-axis scale and rotation of one drawable inside a DraggableImageView. It
 * keeps at least EDGE_MARGIN pixels of the drawable within the view on each placement. Placements
 * from fitToView and from gestures through applyTransform both go through placeIfVisible, which
 * either commits all fields together or changes nothing. The drawable is unset until fitToView or
 * the owner assigns it, so that must happen before draw. contains and draw share the cached edge
 * coordinates.
 */
package com.pridevan.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Touch friendly storage for a displayable Drawable.
 */
final class ImageState
{
	/**
	 * Pixels of overlap that each placement must keep between the drawable and every view edge.
	 */
	private static final float EDGE_MARGIN = 100;

	private float centerX;
	private float centerY;
	private float scaleX;
	private float scaleY;
	private float rotation;
	private float left;
	private float right;
	private float top;
	private float bottom;
	private int viewWidth;
	private int viewHeight;
	private int drawableWidth;
	private int drawableHeight;
	/**
	 * True until the first fitToView, which centres and sizes the image instead of clamping it.
	 */
	private boolean firstLayout;

	BitmapDrawable bitmapDrawable;
	final DraggableImageView owner;
	Drawable drawable;

	public ImageState(DraggableImageView view, BitmapDrawable bmd)
	{
		owner = view;
		bitmapDrawable = bmd;

		firstLayout = true;
		viewWidth = view.minWidth;
		viewHeight = view.minHeight;
	}

	// places the drawable only if it stays at least EDGE_MARGIN inside the view
	private boolean placeIfVisible(float newCentreX, float newCentreY, float newScaleX, float newScaleY, float newAngle)
	{
		boolean result;
		// drawableWidth / 2 is integer division, so an odd width loses half a pixel: a 101-wide
		// drawable at scale 2 gives a half-width of 100. Example in a 500-wide view with a
		// half-width of 100: centre 480 gives left 380 and is accepted; centre 510 gives left 410,
		// which exceeds 400, and is rejected.
		float halfDrawableWidthScaled = drawableWidth / 2 * newScaleX;
		float halfDrawableHeightScaled = drawableHeight / 2 * newScaleY;
		float newLeft = newCentreX - halfDrawableWidthScaled;
		float newTop = newCentreY - halfDrawableHeightScaled;
		float newRight = newCentreX + halfDrawableWidthScaled;
		float newBottom = newCentreY + halfDrawableHeightScaled;
		if ((newLeft > viewWidth - EDGE_MARGIN) || (newRight < EDGE_MARGIN) ||
				(newTop > viewHeight - EDGE_MARGIN) || (newBottom < EDGE_MARGIN))
		{
			result = false;
		}
		else
		{
			centerX = newCentreX;
			centerY = newCentreY;
			scaleX = newScaleX;
			scaleY = newScaleY;
			rotation = newAngle;
			left = newLeft;
			top = newTop;
			right = newRight;
			bottom = newBottom;

			result = true;
		}
		return result;
	}

	private Drawable getDrawable()
	{
		return drawable;
	}

	private int getDrawableWidth()
	{
		return drawableWidth;
	}

	private int getDrawableHeight()
	{
		return drawableHeight;
	}

	private float getLeft()
	{
		return left;
	}

	private float getRight()
	{
		return right;
	}

	private float getTop()
	{
		return top;
	}

	private float getBottom()
	{
		return bottom;
	}

	public final void fitToView()
	{
		viewWidth = owner.minWidth;
		viewHeight = owner.minHeight;
		drawable = bitmapDrawable;
		drawableWidth = drawable.getIntrinsicWidth();
		drawableHeight = drawable.getIntrinsicHeight();
		float newCentreX;
		float newCentreY;
		float newScaleX;
		float newScaleY;
		if (firstLayout)
		{
			newCentreX = viewWidth / 2;
			newCentreY = viewHeight / 2;
			// Example: a view of 800x600 and a drawable of 400x200 give 800/400*0.4+0.2 = 1.0.
			// Only the longer sides are compared, and the integer halves above centre the image.
			newScaleX = (float) ((float) Math.max(viewWidth, viewHeight) / Math.max(drawableWidth, drawableHeight) * 0.4 + 0.2);
			newScaleY = newScaleX;
			firstLayout = false;
		}
		else
		{
			newCentreX = centerX;
			newCentreY = centerY;
			newScaleX = scaleX;
			newScaleY = scaleY;

			// Later calls keep the scale and only move the centre to the margin line when an edge
			// has drifted past it. The call below resets rotation to 0, and if that call rejects
			// the placement, the old state stays.
			if (right < EDGE_MARGIN)
			{
				newCentreX = EDGE_MARGIN;
			}
			else if (left > viewWidth - EDGE_MARGIN)
			{
				newCentreX = viewWidth - EDGE_MARGIN;
			}
			if (bottom < EDGE_MARGIN)
			{
				newCentreY = EDGE_MARGIN;
			}
			else if (top > viewHeight - EDGE_MARGIN)
			{
				newCentreY = viewHeight - EDGE_MARGIN;
			}
		}
		placeIfVisible(newCentreX, newCentreY, newScaleX, newScaleY, 0);
	}

	public final void draw(Canvas canvas)
	{
		canvas.save();
		float w = (right + left) / 2;
		float h = (bottom + top) / 2;
		drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
		// rotate about the centre of the drawable
		canvas.translate(w, h);
		// rotation is stored in radians and converted to degrees here, and the rectangle turns
		// about its own centre.
		canvas.rotate(rotation * 180.0f / 3.1415927f);
		canvas.translate(-w, -h);
		drawable.draw(canvas);
		canvas.restore();
	}

	public final boolean contains(float x, float y)
	{
		// Tests the unrotated rectangle, with edges counted as inside.
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	public final boolean applyTransform(ImageTransform transform)
	{
		// Without FLAG_SWAP both axes take the gesture's scaleX, which gives uniform zoom. With
		// FLAG_SWAP, x takes scaleY and y takes scaleRatio, which is how fillTransform packs the
		// raw axis scales.
		return placeIfVisible(transform.getX(), transform.getY(),
				(owner.mode & DraggableImageView.FLAG_SWAP) != 0 ? transform.getScaleY() : transform.getScaleX(),
				(owner.mode & DraggableImageView.FLAG_SWAP) != 0 ? transform.getScaleRatio() : transform.getScaleX(),
				transform.getRotation());
	}

	public final void clearDrawable()
	{
		drawable = null;
	}

	public final float getCenterX()
	{
		return centerX;
	}

	public final float getCenterY()
	{
		return centerY;
	}

	public final float getScaleX()
	{
		return scaleX;
	}

	public final float getScaleY()
	{
		return scaleY;
	}

	public final float getRotation()
	{
		return rotation;
	}
}
