package com.garvalix.math;

/**
 * Mutable float 2D vector with public x and y. It is built through of or the no-arg constructor,
 * filled through set or setValues, and its clone and reset return Vector2f directly, so callers
 * need no cast.
 */
public final class Vector2f implements MutableValue {
	public float x, y;

	public Vector2f() {
		this(0, 0);
	}

	private Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	private Vector2f(Vector2f v) {
		this(v.x, v.y);
	}

	/**
	 * Public factory, since the two-float constructor is private.
	 */
	public static Vector2f of(float x, float y) {
		return new Vector2f(x, y);
	}

	private static Vector2f empty() {
		return new Vector2f();
	}

	private static Vector2f copyOf(Vector2f vec) {
		return new Vector2f(vec.x, vec.y);
	}

	private Vector2f clear() {
		y = 0;
		x = 0;
		return this;
	}

	private Vector2f copy() {
		return new Vector2f(x, y);
	}

	public Vector2f set(Vector2f v) {
		this.x = v.x;
		this.y = v.y;
		return this;
	}

	@Override
	public Vector2f set(Object o) {
		// Casts and delegates; a non-Vector2f throws ClassCastException.
		return this.set((Vector2f) o);
	}

	/**
	 * Takes raw components, unlike set, which copies from another vector.
	 */
	public Vector2f setValues(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	@Override
	public boolean isZero() {
		return x == 0 && y == 0;
	}

	@Override
	public Vector2f clone() {
		return new Vector2f(this.x, this.y);
	}

	@Override
	public Vector2f reset() {
		y = 0;
		x = 0;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// Same reference is true; null or another type is false; otherwise x and y must match
		// under float ==.
		boolean result = true;
		if (obj != null && obj instanceof Vector2f) {
			if (this != obj) {
				Vector2f v = (Vector2f) obj;
				result &= (x == v.x && y == v.y);
			}
		} else {
			result = false;
		}
		return result;
	}

}
