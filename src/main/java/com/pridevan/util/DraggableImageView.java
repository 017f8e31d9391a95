/*
 * Shows one bitmap that the user can drag and pinch-scale, and that can also be rotated or
 * stretched per axis depending on mode. A double-tap switches between the bitmap and a mirrored
 * copy. Touch events go first to a GestureDetector wired to DoubleTapListener, and anything it
 * does not consume goes to a TouchTracker constructed with this view. The TransformTarget
 * callbacks below read and write one ImageState, which DoubleTapListener also reaches through
 * package fields. relayout must run before the first draw, because that is where ImageState first
 * gets its drawable.
 */
package com.pridevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Multi-touch pinch-zoom moveable bitmap drawable.
 */
public final class DraggableImageView extends View implements TransformTarget
{

	// constants describing the current set of allowed degrees of freedom for the image
	static final int FLAG_ROTATE = 1;
	/**
	 * mode is read as a bit set of these flags. cycleMode steps it through 0, 1 and 2, so at most
	 * one flag is set at a time, and 0 means uniform scaling with no rotation.
	 */
	static final int FLAG_SWAP = 2;

	/**
	 * These sizes fix the measured size in onMeasure and are also the viewport that ImageState
	 * clamps against.
	 */
	int minWidth;
	int minHeight;
	int mode;
	ImageState imageState;

	private boolean autoAdjust;

	/**
	 * Row-major 3x3 matrix that negates y, so rotateBitmap produces a top-to-bottom mirror rather
	 * than a rotation.
	 */
	float[] flipValues = {1, 0, 0, 0, -1, 0, 0, 0, 1};
	private int spare;
	private TouchSnapshot touchState;

	private TouchTracker<ImageState> touchTracker;
	private DoubleTapListener gestureListener;
	private GestureDetector gestureDetector;
	/**
	 * originalBitmap is captured only on the first rotateBitmap call, and restoreOriginal depends
	 * on it being set.
	 */
	Bitmap originalBitmap;
	Bitmap rotatedBitmap;
	Context context;

	/**
	 * true while the original bitmap is shown. DoubleTapListener toggles it, so the first
	 * double-tap shows the mirrored copy.
	 */
	public boolean flipped;

	/**
	 * Both overloads chain to the char constructor, which does all of the initialisation.
	 */
	public DraggableImageView(Context context, BitmapDrawable bitmapDrawable, int w, int h)
	{
		this(context, bitmapDrawable, w, h, (byte) 0);
	}

	private DraggableImageView(Context context, BitmapDrawable bitmapDrawable, int w, int h, byte bmd)
	{
		this(context, bitmapDrawable, w, h, '\0');
	}

	private DraggableImageView(Context context, BitmapDrawable bitmapDrawable, int w, int h, char bmd)
	{
		super(context, null, 0);
		touchTracker = new TouchTracker<ImageState>(this);
		touchState = new TouchSnapshot();

		autoAdjust = true;
		// Starts in rotate mode, with uniform scale plus rotation.
		mode = FLAG_ROTATE;

		gestureListener = new DoubleTapListener(this);
		gestureDetector = new GestureDetector(gestureListener);

		context.getResources();
		this.context = context;
		// ImageState is built without a drawable; fitToView, reached through relayout, assigns it.
		imageState = new ImageState(this, bitmapDrawable);

		minWidth = w;
		minHeight = h;
		setMinimumWidth(minWidth);
		setMinimumHeight(minHeight);

		flipped = true;
	}

	private void setup(Context context, BitmapDrawable bitmapDrawable, int w, int h)
	{
		context.getResources();
		this.context = context;
		imageState = new ImageState(this, bitmapDrawable);

		minWidth = w;
		minHeight = h;
		setMinimumWidth(minWidth);
		setMinimumHeight(minHeight);

		flipped = true;
	}

	private void applyTransform(ImageState imageState, ImageTransform transform)
	{
		transform
				.setTransform(imageState.getCenterX(), imageState.getCenterY(), (mode & FLAG_SWAP) == 0,
						(imageState.getScaleX() + imageState.getScaleY()) / 2, (mode & FLAG_SWAP) != 0,
						imageState.getScaleX(), imageState.getScaleY(), (mode & FLAG_ROTATE) != 0, imageState.getRotation());
	}

	private boolean updateState(ImageState imageState, ImageTransform transform, TouchSnapshot touchSnapshot)
	{
		boolean result;
		touchState.copyFrom(touchSnapshot);

		result = imageState.applyTransform(transform);
		if (result)
		{
			invalidate();
		}

		return result;
	}

	private void clearImage()
	{
		imageState.clearDrawable();
	}

	private ImageState findTouched(TouchSnapshot ts)
	{
		ImageState result;
		float x = ts.getCenterX();
		float y = ts.getCenterY();
		result = imageState.contains(x, y) ? imageState : null;
		return result;
	}

	private void cycleMode()
	{
		// Cycles 1 → 2 → 0 → 1 from the starting mode.
		mode = (mode + 1) % 3;
		invalidate();
	}

	private void refreshState()
	{
		if (touchState.isFinal())
		{
			touchState.getXs();
			touchState.getYs();
			touchState.getPressures();
			Math.min(touchState.getCount(), 2);
		}
	}

	private void updateTouch(TouchSnapshot touchSnapshot)
	{
		touchState.copyFrom(touchSnapshot);
		invalidate();
	}

	// flips the bitmap with the flip matrix, creating the flipped copy once
	void rotateBitmap()
	{
		Matrix matrix = new Matrix();

		matrix.setValues(flipValues);

		Matrix finalMatrix = new Matrix();

		finalMatrix.postConcat(matrix);

		// The mirrored copy is created once and reused on every later flip. It is derived from
		// whatever bitmap ImageState holds at that first call.
		if(rotatedBitmap == null) {
			originalBitmap = imageState.bitmapDrawable.getBitmap();
			rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
					originalBitmap.getHeight(), finalMatrix, true);
		}
		// Both fields get the new drawable, because draw uses drawable while fitToView copies from
		// bitmapDrawable.
		imageState.bitmapDrawable = new BitmapDrawable(context.getResources(), rotatedBitmap);
		imageState.drawable = imageState.bitmapDrawable;
		invalidate();
	}

	@Override
	public final Object hitTest(TouchSnapshot snapshot)
	{
		Object result;
		float x = snapshot.getCenterX();
		float y = snapshot.getCenterY();
		// fillTransform and updateWith cast their target back to ImageState, so ImageState and
		// null are the only values returned. Hits count only inside the unrotated bounds.
		result = imageState.contains(x, y) ? imageState : null;
		return result;
	}

	public final void restoreOriginal()
	{
		// originalBitmap is null until rotateBitmap has run once. DoubleTapListener's toggle order
		// guarantees that, and any other caller must do the same.
		imageState.bitmapDrawable = new BitmapDrawable(context.getResources(), originalBitmap);
		imageState.drawable = imageState.bitmapDrawable;
		invalidate();
	}

	public final void relayout(final Context context)
	{
		context.getResources();
		// Re-reads the view size and the drawable. The first call centres and sizes the image, and
		// later calls pull it back inside the margins.
		imageState.fitToView();
	}

	@Override
	public final void fillTransform(Object targetObject, ImageTransform result)
	{
		ImageState imageState = (ImageState) targetObject;
		// With FLAG_SWAP clear, scaleX carries the mean of the two axis scales and is the one
		// used: scales of 2 and 1 give 1.5. With FLAG_SWAP set, scaleY and scaleRatio carry the
		// raw x and y scales. Rotation is marked usable only when FLAG_ROTATE is set.
		result
				.setTransform(imageState.getCenterX(), imageState.getCenterY(), (mode & FLAG_SWAP) == 0,
						(imageState.getScaleX() + imageState.getScaleY()) / 2, (mode & FLAG_SWAP) != 0,
						imageState.getScaleX(), imageState.getScaleY(), (mode & FLAG_ROTATE) != 0, imageState.getRotation());
	}

	@Override
	public final boolean updateWith(Object targetObject, ImageTransform transform, TouchSnapshot ts)
	{
		boolean result;
		// The snapshot is copied even when the move is rejected. Only an accepted placement
		// triggers a redraw, so a rejected move leaves the image where it was.
		touchState.copyFrom(ts);

		ImageState imageState = (ImageState) targetObject;
		result = imageState.applyTransform(transform);
		if (result)
		{
			invalidate();
		}

		return result;
	}

	@Override
	public final void onTouchUpdate(TouchSnapshot touchSnapshot)
	{
		touchState.copyFrom(touchSnapshot);
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		imageState.draw(canvas);
		if (autoAdjust && touchState.isFinal())
		{
			touchState.getXs();
			touchState.getYs();
			touchState.getPressures();
			Math.min(touchState.getCount(), 2);
		}
	}

	@Override
	protected final void onMeasure(int wSpec, int hSpec)
	{
		// Parent measure specs are ignored, and the size is always the constructor's width and
		// height. setMeasuredDimension after super makes that size final.
		super.onMeasure(minWidth, minHeight);
		setMeasuredDimension(minWidth, minHeight);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		boolean onTouchEvent;
		// Double-tap detection gets the first look at each event. When the detector reports an
		// event as handled, the tracker never sees it.
		if(gestureDetector.onTouchEvent(event)) {
			onTouchEvent = true;
		} else {
			onTouchEvent = touchTracker.onTouchEvent(event);
		}
		return onTouchEvent;
	}
}
