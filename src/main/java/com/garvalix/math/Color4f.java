/*
 * Mutable RGBA color with float channels whose neutral value is opaque black (0, 0, 0, 1), not all
 * zeros. The no-arg constructor, reset, resetOpaque and isZero all agree on that value, and set,
 * assign and the copy methods move all four channels together.
 */
package com.garvalix.math;

public final class Color4f implements MutableValue {
	public float red, green, blue, alpha;

	/**
	 * Alpha defaults to 1, so a new color is opaque black.
	 */
	public Color4f() {
		this(0, 0, 0, 1);
	}

	public Color4f(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	private Color4f(Color4f c) {
		this(c.red, c.green, c.blue, c.alpha);
	}

	private Color4f setRgba(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		return this;
	}

	private static Color4f copyOf(Color4f c) {
		return new Color4f(c);
	}
	
	private static Color4f opaqueBlack() {
		return new Color4f();
	}

	private Color4f assign(Color4f c) {
		red = c.red;
		green = c.green;
		blue = c.blue;
		alpha = c.alpha;
		return this;
	}
	
	private static Color4f red() {
		// Each call returns a new opaque red, safe to mutate.
		return new Color4f(1, 0, 0, 1);
	}
	
	private Color4f resetOpaque() {
		blue = 0;
		green = 0;
		red = 0;
		alpha = 1;
		return this;
	}

	private Color4f copy() {
		return new Color4f(red, green, blue, alpha);
	}

	@Override
	public Color4f set(Object o) {
		// A non-Color4f argument throws ClassCastException.
		Color4f c = (Color4f) o;
		this.red = c.red;
		this.green = c.green;
		this.blue = c.blue;
		this.alpha = c.alpha;
		return this;
	}

	@Override
	public boolean isZero() {
		// True only for opaque black: transparent black (0, 0, 0, 0) returns false because alpha
		// is not 1.
		return red == 0 && green == 0 && blue == 0 && alpha == 1;
	}

	@Override
	public Object clone() {
		return new Color4f(this.red, this.green, this.blue, this.alpha);
	}

	@Override
	public Object reset() {
		blue = 0;
		green = 0;
		red = 0;
		alpha = 1;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// Same reference is equal; otherwise all four channels must match under float ==.
		boolean result = true;
		if (obj != null && obj instanceof Color4f) {
			if (this != obj) {
				Color4f c = (Color4f) obj;
				result &= (red == c.red && green == c.green && blue == c.blue && alpha == c.alpha);
			}
		} else {
			result = false;
		}
		return result;
	}

}
