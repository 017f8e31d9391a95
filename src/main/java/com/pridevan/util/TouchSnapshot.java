package com.pridevan.util;

/**
 * Snapshot of the touch state for passing to listeners.
 * Fields are package-visible and directly accessible for efficiency.
 */
public final class TouchSnapshot
{
	/**
	 * Only the first count entries of the four arrays belong to the current event. Later slots may
	 * still hold older values.
	 */
	int count;
	float centerX, centerY;
	/**
	 * The arrays are sized for 20 points. setData and copyFrom index up to count - 1 with no
	 * check, so more than 20 touches throws ArrayIndexOutOfBoundsException.
	 */
	float[] xs = new float[20], ys = new float[20];
	float[] pressures = new float[20];
	int[] ids = new int[20];

	boolean isFinal;
	int action;
	boolean multiTouch;
	float pressure;
	float spanX, spanY;  // zero for a single touch
	boolean sizeValid;
	boolean diagonalValid;
	boolean angleValid;
	long time;

	private float cachedSize;
	private float cachedDiagonalSquared;
	private float cachedAngle;

	/**
	 * The input arrays need at least one entry even when numTouches is zero, because the
	 * single-touch branch reads index 0. Derived values use only the first two points.
	 */
	void setData(final int numTouches, final float[] xsArray, final float[] ysArray,
			final float[] pressuresArray, final int[] idsArray,
			final int motionEventAction, final boolean motionEventEnd, final long eventTime)
	{
		time = eventTime;
		action = motionEventAction;
		count = numTouches;
		for (int i = 0; i < numTouches; i++)
		{
			xs[i] = xsArray[i];
			ys[i] = ysArray[i];
			pressures[i] = pressuresArray[i];
			ids[i] = idsArray[i];
		}
		isFinal = motionEventEnd;

		// a single touch has no span
		multiTouch = (numTouches >= 2);
		if (multiTouch)
		{
			// Example: x values 100 and 140 give centerX 120 and spanX 40.
			centerX = (xsArray[0] + xsArray[1]) * 0.5f;
			centerY = (ysArray[0] + ysArray[1]) * 0.5f;
			pressure = (pressuresArray[0] + pressuresArray[1]) * 0.5f;
			spanX = Math.abs(xsArray[1] - xsArray[0]);
			spanY = Math.abs(ysArray[1] - ysArray[0]);
		}
		else
		{
			centerX = xsArray[0];
			centerY = ysArray[0];
			pressure = pressuresArray[0];
			spanX = spanY = 0;
		}
		// Clearing the flags makes getSize, getAngle and the diagonal recompute from the new
		// points on first use.
		angleValid = false;
		sizeValid = false;
		diagonalValid = false;
	}

	/**
	 * Returns the floor of the square root of a non-negative n, deciding one result bit per pass
	 * from 0x8000 down, so the result is at most 0xFFFF. Each trial equals (root + bit)^2 -
	 * root^2. Examples: isqrt(100) is 10 and isqrt(99) is 9.
	 */
	private static int isqrt(int n)
	{  // bitwise integer square root
		int bit = 0x8000;
		int shift = 15;
		int root = 0;
		while (true)
		{
			int trial = ((root << 1) + bit) << shift;
			if (n >= trial)
			{
				root += bit;
				n -= trial;
			}
			bit >>= 1;
			if (bit <= 0)
			{
				return root;
			}
			shift--;
		}
	}

	private float getDiagonalSquared()
	{
		if (!diagonalValid)
		{
			cachedDiagonalSquared = multiTouch ? (spanX * spanX + spanY * spanY) : 0;
			diagonalValid = true;
		}
		return cachedDiagonalSquared;
	}

	private int[] getIds()
	{
		return ids;
	}

	private float getPressure()
	{
		return pressure;
	}

	private int getAction()
	{
		return action;
	}

	/**
	 * Copy data from another TouchSnapshot to this one - fast replacement for clone().
	 *
	 * @param other the TouchSnapshot to copy from.
	 */
	public final void copyFrom(final TouchSnapshot other)
	{
		// Cached values and their valid flags are copied together, so the copy answers getSize and
		// getAngle without recomputing. Slots at count and above keep this object's old values.
		count = other.count;
		for (int i = 0; i < count; i++)
		{
			xs[i] = other.xs[i];
			ys[i] = other.ys[i];
			pressures[i] = other.pressures[i];
			ids[i] = other.ids[i];
		}
		centerX = other.centerX;
		centerY = other.centerY;
		pressure = other.pressure;
		spanX = other.spanX;
		spanY = other.spanY;
		cachedSize = other.cachedSize;
		cachedDiagonalSquared = other.cachedDiagonalSquared;
		cachedAngle = other.cachedAngle;
		isFinal = other.isFinal;
		action = other.action;
		multiTouch = other.multiTouch;
		sizeValid = other.sizeValid;
		diagonalValid = other.diagonalValid;
		angleValid = other.angleValid;
		time = other.time;
	}

	/**
	 * Test for whether the touch state is a multi-touch (or two-finger pinch-zoom style).
	 *
	 * @return <code>true</code> if the state is a two-finger touch type.
	 */
	public final boolean isMultiTouch()
	{
		return multiTouch;
	}

	/**
	 * Calculate absolute span in X direction for a two-finger event,
	 * or zero for a single-touch.
	 *
	 * @return the span in X direction, so for example 10.0 means 5.0 pixels left of centre plus 5.0 to the right.
	 */
	public final float getSpanX()
	{
		return multiTouch ? spanX : 0f;
	}

	/**
	 * Calculate absolute span in Y direction for a two-finger event,
	 * or zero for a single-touch.
	 *
	 * @return the span in Y direction, so for example 10.0 means 5.0 pixels up from centre plus 5.0 down.
	 */
	public final float getSpanY()
	{
		return multiTouch ? spanY : 0f;
	}

	/**
	 * Calculate absolute size or scale or aperture of a two-finger event,
	 * or zero for a single-touch. Can be used for zoom control by interpreting as
	 * (unnormalised) scale factor.
	 *
	 * @return the size or scale of the state.
	 */
	public final float getSize()
	{
		// The result is cached until the next setData. Example: spans 3 and 4 give a squared
		// diagonal of 25, then 6400 after scaling by 256, isqrt 80, and 80 / 16 = 5.0, so
		// precision is 1/16 pixel.
		if (!sizeValid)
		{
			if (!multiTouch)
			{
				cachedSize = 0;
			}
			else
			{
				if (!diagonalValid)
				{
					cachedDiagonalSquared = multiTouch ? (spanX * spanX + spanY * spanY) : 0;
					diagonalValid = true;
				}
				float size = 0f;
				// The float to int cast saturates at Integer.MAX_VALUE, so diagonals above about
				// 2896 are capped. The span clamps below keep the size at least as large as either
				// span.
				if (cachedDiagonalSquared != 0)
				{
					// fixed point square root: 8 fractional bits in, 4 fractional bits out
					size = isqrt((int) (cachedDiagonalSquared * 256f)) / 16f;
				}
				cachedSize = size;

				if (cachedSize < spanX)
				{
					cachedSize = spanX;
				}
				if (cachedSize < spanY)
				{
					cachedSize = spanY;
				}
			}
			sizeValid = true;
		}
		return cachedSize;
	}

	/**
	 * Calculate absolute direction of slope of a two-finger event
	 * that sits between the two finger points,
	 * or zero for a single-touch.
	 *
	 * @return the direction of the slope in the range -PI to PI.
	 */
	public final float getAngle()
	{
		if (!angleValid)
		{
			if (!multiTouch)
			{
				cachedAngle = 0f;
			}
			else
			{
				// This uses the raw first two points, not the spans, so the sign follows their
				// order. Points (0,0) and (0,10) give PI/2.
				cachedAngle = (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
			}
			angleValid = true;
		}
		return cachedAngle;
	}

	/**
	 * Get the number of touch points currently pressed.
	 *
	 * @return the number of touch points.
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * Get the horizontal position of the centre of the touch.
	 * This is the average of two points for a two-finger state or the main point for a one-finger state.
	 *
	 * @return the horizontal centre position of the touch.
	 */
	public final float getCenterX()
	{
		return centerX;
	}

	/**
	 * Get all horizontal points of the touch.
	 *
	 * @return the vector of all horizontal points of the touch.
	 */
	public final float[] getXs()
	{
		// This returns the internal array, not a copy. Writes by the caller change this snapshot,
		// and only getCount entries are current.
		return xs;
	}

	/**
	 * Get the vertical position of the centre of the touch.
	 * This is the average of two points for a two-finger state or the main point for a one-finger state.
	 *
	 * @return the vertical centre position of the touch.
	 */
	public final float getCenterY()
	{
		return centerY;
	}

	/**
	 * Get all vertical points of the touch.
	 *
	 * @return the vector of all vertical points of the touch.
	 */
	public final float[] getYs()
	{
		return ys;
	}

	/**
	 * Get the pressures of all touch points.
	 *
	 * @return the vector of all pressures of the touch.
	 */
	public final float[] getPressures()
	{
		return pressures;
	}

	/**
	 * Detect end of a gesture.
	 *
	 * @return true if this is last state in a gesture sequence.
	 */
	public final boolean isFinal()
	{
		return isFinal;
	}

	/**
	 * Get the time of the touch event - useful for calculating velocities.
	 *
	 * @return the event time.
	 */
	public final long getTime()
	{
		return time;
	}
}
