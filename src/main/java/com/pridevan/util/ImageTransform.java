package com.pridevan.util;

/**
 * Compound value-object to represent the transformations of a drawable
 * that come out of a gesture: moving and scaling.
 */
public final class ImageTransform
{
	/**
	 * Holds the values the touch tracker reads and writes. The has flags decide whether each
	 * stored scale or rotation is reported.
	 */
	float x;
	float y;
	float scaleX;
	float scaleY;
	boolean hasScaleX;
	boolean hasScaleY;
	float scaleRatio;
	float rotation;  // radians
	boolean hasRotation;

	/**
	 * Get the X/horizontal position of this object.
	 *
	 * @return the X position as a float. Units are assumed to be pixels but this isn't an assert-able constraint.
	 */
	public final float getX()
	{
		return x;
	}

	/**
	 * Unlike setTransform, this leaves the has flags unchanged.
	 */
	protected final void setAll(float valX, float valY, float valScaleX, float valScaleY, float valScaleRatio,
			float valRotation)
	{
		x = valX;
		y = valY;
		scaleX = (valScaleX == 0) ? 1 : valScaleX;
		scaleY = (valScaleY == 0) ? 1 : valScaleY;
		scaleRatio = (valScaleRatio == 0) ? 1 : valScaleRatio;
		rotation = valRotation;
	}

	public final void setTransform(float valX, float valY, boolean valHasScaleX, float valScaleX, boolean valHasScaleY,
			float valScaleY, float valScaleRatio, boolean valHasRotation, float valRotation)
	{
		x = valX;
		y = valY;
		hasScaleX = valHasScaleX;
		// A zero scale or ratio is stored as 1, so a missing value never collapses the image to
		// nothing.
		scaleX = (valScaleX == 0) ? 1 : valScaleX;
		hasScaleY = valHasScaleY;
		scaleY = (valScaleY == 0) ? 1 : valScaleY;
		scaleRatio = (valScaleRatio == 0) ? 1 : valScaleRatio;
		hasRotation = valHasRotation;
		rotation = valRotation;
	}

	/**
	 * Get the Y/vertical position of this object.
	 *
	 * @return the Y position as a float. Units are assumed to be pixels but this isn't an assert-able constraint.
	 */
	public final float getY()
	{
		return y;
	}

	/**
	 * Get the horizontal scaling factor of this object.
	 *
	 * @return the X scale as a float. Since there is no "units", 1.0 is as expected.
	 */
	public final float getScaleX()
	{
		// With the flag off this reports 1 whatever is stored.
		return (hasScaleX) ? scaleX : 1;
	}

	/**
	 * Get the vertical scaling factor of this object.
	 *
	 * @return the Y scale as a float. Since there is no "units", 1.0 is as expected.
	 */
	public final float getScaleY()
	{
		return (hasScaleY) ? scaleY : 1;
	}

	/**
	 * Get the ratio of horizontal/vertical scaling factor of this object.
	 *
	 * @return the scale ratio as a float. Since there is no "units", 1.0 is as expected.
	 */
	public final float getScaleRatio()
	{
		// The ratio has no flag of its own; it is reported only when hasScaleY is set.
		return !hasScaleY ? 1.0f : scaleRatio;
	}

	/**
	 * Get the rotation of this object.
	 *
	 * @return the rotation as a float. Units are radians.
	 */
	public final float getRotation()
	{
		// With hasRotation off this reports 0, so the image is drawn unrotated.
		return !hasRotation ? 0 : rotation;
	}
}
