/*
 * A LinearLayout that adds no behavior, since onDraw and onMeasure only call the parent. The
 * public two- and three-argument constructors serve layout inflation; the one-argument constructor
 * is private, so code cannot build it from a context alone.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout
{
	private CustomLinearLayout(Context context)
	{
		super(context);
	}

	public CustomLinearLayout(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int i, int j)
	{
		super.onMeasure(i, j);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
   
}
