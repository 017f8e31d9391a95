/*
 * Mutable integer rectangle with public x, y, width and height fields, copied and zeroed through
 * the MutableValue methods. The all-zero state is what the no-arg constructor builds, what reset
 * writes and what isZero tests.
 */
package com.garvalix.core.vector;

import com.garvalix.math.MutableValue;

public final class IntRect implements MutableValue {
	/**
	 * Fields are declared y first, but every constructor and setter takes x, y, width, height in
	 * that order.
	 */
	public int y, x, width, height;

	public IntRect() {
		this(0, 0, 0, 0);
	}

	public IntRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	private IntRect(IntRect r) {
		this(r.x, r.y, r.width, r.height);
	}
	
	private static IntRect ofSize(int width, int height) {
		return new IntRect(0,0,width,height);
	}

	private IntRect setRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	private static IntRect copyOf(IntRect r) {
		return new IntRect(r);
	}
	
	private static IntRect empty() {
		return new IntRect();
	}
	
	private IntRect assign(IntRect r) {
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
		return this;
	}
	
	private IntRect clear() {
		height = 0;
		width = 0;
		y = 0;
		x = 0;
		return this;
	}

	private IntRect copy() {
		return new IntRect(x, y, width, height);
	}

	@Override
	public IntRect set(Object o) {
		// A non-IntRect argument throws ClassCastException, and null throws NullPointerException
		// at the first field read.
		IntRect r = (IntRect) o;
		this.x = r.x;
		this.y = r.y;
		this.width = r.width;
		this.height = r.height;
		return this;
	}

	@Override
	public boolean isZero() {
		return x == 0 && y == 0 && width == 0 && height == 0;
	}

	@Override
	public Object clone() {
		// Returns a separate instance, so later changes to either rectangle do not affect the
		// other.
		return new IntRect(x, y, width, height);
	}

	@Override
	public Object reset() {
		height = 0;
		width = 0;
		y = 0;
		x = 0;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// Starts true so the same-reference case returns without comparing fields; null or any
		// other type sets it false.
		boolean result = true;
		if (obj != null && obj instanceof IntRect) {
			if (this != obj) {
				IntRect r = (IntRect) obj;
				result &= (x == r.x && y == r.y && width == r.width && height == r.height);
			}
		} else {
			result = false;
		}
		return result;
	}

}
