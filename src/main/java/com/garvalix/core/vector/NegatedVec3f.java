/*
 * Mutable float triple whose three-float and array constructors, and both setNegated overloads,
 * store the negation of their inputs. The copy constructor, set and assign keep values unchanged,
 * so which entry point a caller uses decides the sign.
 */
package com.garvalix.core.vector;

import com.garvalix.math.MutableValue;

public final class NegatedVec3f implements MutableValue {
	public float z;
	public float y;
	public float x;

	public NegatedVec3f() {
		this.z = 0;
		this.y = 0;
		this.x = 0;
	}

	// Stores the negation of the given components.
	private NegatedVec3f(float vx, float vy, float vz) {
		this.x = -vx;
		this.y = -vy;
		this.z = -vz;
	}

	/**
	 * Copies fields unchanged, so copy() and clone() give a vector equal to its source.
	 */
	private NegatedVec3f(NegatedVec3f v) {
		this.x = v.x;
		this.y = v.y;
		this.z = v.z;
	}

	/**
	 * Needs at least three elements; {1, -2, 3} stores x=-1, y=2, z=-3.
	 */
	private NegatedVec3f(float[] values) {
		this(values[0], values[1], values[2]);
	}

	/**
	 * Negates too: of(1, 2, 3) holds (-1, -2, -3).
	 */
	private static NegatedVec3f of(float x, float y, float z) {
		return new NegatedVec3f(x, y, z);
	}

	private static NegatedVec3f copyOf(NegatedVec3f v) {
		// Passes the fields to the negating constructor, so copyOf of (1, 2, 3) yields (-1, -2,
		// -3) rather than an equal vector.
		return new NegatedVec3f(v.x, v.y, v.z);
	}
	
	private static NegatedVec3f ofArray(float[] values) {
		return new NegatedVec3f(values);
	}
	
	private static NegatedVec3f empty() {
		return new NegatedVec3f();
	}

	private NegatedVec3f setNegated(float vx, float vy, float vz) {
		this.x = -vx;
		this.y = -vy;
		this.z = -vz;
		return this;
	}

	private NegatedVec3f assign(NegatedVec3f vec) {
		x = vec.x;
		y = vec.y;
		z = vec.z;
		return this;
	}

	/**
	 * Reads indices 0 to 2; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private NegatedVec3f setNegated(float[] values) {
		this.x = -values[0];
		this.y = -values[1];
		this.z = -values[2];
		return this;
	}

	private NegatedVec3f clear() {
		z = 0;
		y = 0;
		x = 0;
		return this;
	}

	private NegatedVec3f copy() {
		return new NegatedVec3f(this);
	}

	@Override
	public NegatedVec3f set(Object o) {
		// A non-NegatedVec3f argument throws ClassCastException; values are copied without
		// negation.
		NegatedVec3f v = (NegatedVec3f) o;
		this.x = v.x;
		this.y = v.y;
		this.z = v.z;
		return this;
	}

	@Override
	public boolean isZero() {
		return x == 0 && y == 0 && z == 0;
	}

	@Override
	public Object clone() {
		return new NegatedVec3f(this);
	}

	@Override
	public Object reset() {
		z = 0;
		y = 0;
		x = 0;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// Same-reference case stays true; null or another type is false; otherwise all three
		// fields must match under float ==.
		boolean result = true;
		if (obj != null && obj instanceof NegatedVec3f) {
			if (this != obj) {
				NegatedVec3f v = (NegatedVec3f) obj;
				result &= (x == v.x && y == v.y && z == v.z);
			}
		} else {
			result = false;
		}
		return result;
	}
}
