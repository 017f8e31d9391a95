/*
 * Draws a capture guide over the camera preview: everything outside the rectangle held in the four
 * bound fields is shaded, and a white grid is drawn across the whole view. The bound fields are
 * package-visible, and onDraw rebuilds the inset fields from them on every draw, while
 * onSizeChanged records the view size only once. The view registers itself as its own touch
 * listener but passes every touch through, and as a Runnable it can spin on the polling flag.
 */
package com.camera.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public final class CaptureRectangle extends View implements View.OnTouchListener, Runnable
{  
	/**
	 * Zero until the first onSizeChanged call; the shading and the grid span these sizes rather
	 * than the bounds.
	 */
	float width = 0.0f;
	float height = 0.0f;
	
	// Our set clipping rectangle
	float rightBound = 0.0f;
	float topBound = 0.0f;
	float leftBound = 0.0f;
	float bottomBound = 0.0f;
	
	// Inset edges
	float insetRight = 0.0f;
	float insetTop = 0.0f;
	float insetLeft = 0.0f;
	
	// Second set of inset edges
	float insetTopAlt = 0.0f;
	float insetRightAlt = 0.0f;
	float insetBottom = 0.0f;
	float insetLeftAlt = 0.0f;
	float insetBottomAlt = 0.0f;
	
	private float touchSizePx;
	private float insetPx;
	public boolean polling = false;
	
	private float dashWidthPx = 0.0f;
	private float cornerSizePx = 0.0f;
	private float strokePx = 0.0f;
	
	/**
	 * Converts dp to pixels with the display density; for example 5 dp at density 2.0 gives 10 px.
	 */
	private float toPixels(int dpToConvert) 
	{
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpToConvert, displayMetrics);
		return px;
	}
	
    private void startPolling() 
    {
    	polling = false;
		Thread t = new Thread(this);
		t.start();
    }   	

	// Returns the value unchanged
	private static int identity(int value)
	{
		return value;
	}

	// Returns the value unchanged
	private static int identityAlt(int value)
	{
		return value;
	}
	
	@Override
	public final void run() 
	{
		// Busy-waits with an empty body for as long as polling reads true.
		while (polling) 
		{
			
		}
	}

	public CaptureRectangle(Context context, AttributeSet attr) 
	{
		super(context,attr);
				
		// Add listener to guide (this)
		setOnTouchListener(this);
		
		touchSizePx = toPixels(5);
		insetPx = toPixels(2);
		strokePx = toPixels(1);
	}

	@Override 
	public final void onDraw(Canvas canvas) 
	{   
		// The seven inset fields are rebuilt on every draw as each bound minus insetPx; with
		// insetPx at 4 px and topBound 100, insetTop becomes 96.
		Paint paint = new Paint();
		
		// Inset edges
		insetRight = rightBound - insetPx;
		insetTop = topBound - insetPx;
		insetLeft = leftBound - insetPx;
		
		// Second set of inset edges
		insetTopAlt = topBound - insetPx;
		insetRightAlt = rightBound - insetPx;
		insetBottom = bottomBound - insetPx;
		insetLeftAlt = leftBound - insetPx;
		insetBottomAlt = bottomBound - insetPx;
 	  	      
		// shaded regions around the clipping rectangle
		paint.setColor(Color.parseColor("#30000000"));    
        paint.setAntiAlias(true);
        // The shade is black at alpha 0x30. These four rectangles cover the strip left of
        // leftBound, the bands above and below, and the strip from rightBound to the width.
        canvas.drawRect(0.0f,topBound,leftBound,bottomBound, paint);
        canvas.drawRect(0.0f,0.0f, width, topBound, paint);
        canvas.drawRect(0.0f,bottomBound, width, height, paint);  
        canvas.drawRect(rightBound, topBound, width, bottomBound, paint);
        
        // grid lines
        paint.setColor(Color.parseColor("#7DFFFFFF"));
        
        // The view is split into thirds; for width 900 the vertical lines fall at x = 0, 300, 600,
        // 900 and 1200.
        float hGap = width/3.0f;
        canvas.drawLine(0,0,0,height, paint);
        canvas.drawLine(hGap,0,hGap,height, paint);
        canvas.drawLine(hGap*2f,0,hGap*2f,height, paint);
        canvas.drawLine(hGap*3f,0,hGap*3f,height, paint);
        canvas.drawLine(hGap*4f,0,hGap*4f,height, paint);        
        
        float vGap = height/3.0f;
        canvas.drawLine(0,0,width,0, paint);
        canvas.drawLine(0,vGap,width,vGap, paint);
        canvas.drawLine(0,vGap*2f,width,vGap*2f, paint);
        canvas.drawLine(0,vGap*3f,width,vGap*3f, paint);
        canvas.drawLine(0,vGap*4f,width,vGap*4f, paint);
	}

	@Override 
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed,left,top,right,bottom);
	}

	@Override 
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override 
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first size is kept, since width and height are both zero just once; the insets
		// set here subtract a fixed 4 px, and onDraw replaces them with insetPx values.
		if(width==0.0f && height==0.0f) 
		{
			width = w;
			height = h;
			
			// Inset edges
			insetRight = rightBound - 4.0f;
			insetTop = topBound - 4.0f;
			insetLeft = leftBound - 4.0f;
			
			// Second set of inset edges
			insetTopAlt = topBound - 4.0f;
			insetRightAlt = rightBound - 4.0f;
			insetBottom = bottomBound - 4.0f;
			insetLeftAlt = leftBound - 4.0f;
			insetBottomAlt = bottomBound - 4.0f;
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent mtn) 
	{	    
		// Returning false leaves the touch unconsumed, so the view's onTouchEvent still receives
		// it.
		return false;
	}

	@Override
    public final boolean onTouchEvent(MotionEvent event) 
	{
		return super.onTouchEvent(event);
    }
}
