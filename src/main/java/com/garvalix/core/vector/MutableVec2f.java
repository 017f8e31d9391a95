/*
 * Mutable float pair with public x and y, used here as the size in GlActivityConfig. It gives
 * typed and Object set overloads, zero tests and copies; mutators change this instance and return
 * it for chaining.
 */
package com.garvalix.core.vector;

import com.garvalix.math.MutableValue;

public final class MutableVec2f implements MutableValue {
	public float y;
	public float x;

	public MutableVec2f() {
		this(0,0);
	}

	public MutableVec2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	private MutableVec2f(MutableVec2f v) {
		this(v.x, v.y);
	}
	
	/**
	 * Each call returns a new instance, so callers may mutate it freely.
	 */
	public static MutableVec2f zero() {
		return new MutableVec2f(0,0);
	}

	private static MutableVec2f copyOf(MutableVec2f v) {
		return new MutableVec2f(v);
	}
	
	private static MutableVec2f newZero() {
		return new MutableVec2f();
	}

	private MutableVec2f setZero() {
		y = 0;
		x = 0;
		return this;
	}

	private MutableVec2f copy() {
		return new MutableVec2f(x,y);
	}

	public final MutableVec2f set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public final MutableVec2f set(MutableVec2f v) {
		this.x = v.x;
		this.y = v.y;
		return this;
	}
	
	@Override
	public MutableVec2f set(Object o) {
		return this.set((MutableVec2f)o);
	}

	@Override
	public boolean isZero() {
		// Uses float ==, so -0.0f also counts as zero.
		return x == 0 && y == 0;
	}

	@Override
	public Object clone() {
		return new MutableVec2f(this.x,this.y);
	}

	@Override
	public Object reset() {
		y = 0;
		x = 0;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares with float ==, so 0.0f equals -0.0f, and a NaN component makes two distinct
		// instances unequal while the same reference still returns true.
		boolean result = true;
		if (obj != null && obj instanceof MutableVec2f) {
			if (this != obj) {
				MutableVec2f v = (MutableVec2f) obj;
				result &= (x == v.x && y == v.y);
			}
		} else {
			result = false;
		}
		return result;
	}

}
