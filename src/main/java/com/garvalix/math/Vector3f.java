/*
 * Mutable float triple used for the vectors inside Ray3f and TimedBounds. The zero, reset, set and
 * setValues methods change this instance and return it for chaining, while of, copyOf and clone
 * make new ones.
 */
package com.garvalix.math;

import com.garvalix.core.vector.NegatedVec3f;

public final class Vector3f implements MutableValue {
	public float x, y, z;

	public Vector3f() {
		this(0, 0, 0);
	}

	private Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private Vector3f(Vector3f v) {
		this(v.x, v.y, v.z);
	}

	public static Vector3f of(float x, float y, float z) {
		return new Vector3f(x, y, z);
	}

	/**
	 * Copies NegatedVec3f's stored fields as they are, with no second negation: fields (-1, -2,
	 * -3) give (-1, -2, -3).
	 */
	private Vector3f assignFrom(NegatedVec3f vec) {
		this.x = vec.x;
		this.y = vec.y;
		this.z = vec.z;
		return this;
	}

	private static Vector3f copyOf(Vector3f vec) {
		return new Vector3f(vec);
	}

	private static Vector3f empty() {
		return new Vector3f();
	}

	private Vector3f copy() {
		return new Vector3f(x, y, z);
	}

	public Vector3f set(Vector3f v) {
		this.x = v.x;
		this.y = v.y;
		this.z = v.z;
		return this;
	}

	@Override
	public Vector3f set(Object o) {
		// Casts and delegates; a non-Vector3f throws ClassCastException.
		return this.set((Vector3f) o);
	}

	@Override
	public boolean isZero() {
		return x == 0 && y == 0 && z == 0;
	}

	public Vector3f zero() {
		z = 0;
		y = 0;
		x = 0;
		return this;
	}

	public Vector3f setValues(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	@Override
	public Vector3f clone() {
		return new Vector3f(x, y, z);
	}

	@Override
	public Vector3f reset() {
		// Delegates to zero, so both clear the same way and return this.
		return zero();
	}

	@Override
	public boolean equals(Object obj) {
		// Same reference is true; null or another type is false; otherwise x, y and z must match
		// under float ==.
		boolean result = true;
		if (obj != null && obj instanceof Vector3f) {
			if (this != obj) {
				Vector3f v = (Vector3f) obj;
				result &= (x == v.x && y == v.y && z == v.z);
			}
		} else {
			result = false;
		}
		return result;
	}

}
