/*
 * Mutable integer pair with public x and y. It offers typed and Object-based set overloads, a zero
 * test, cloning and in-place reset, all returning this where they mutate.
 */
package com.garvalix.core.vector;

import com.garvalix.math.MutableValue;

public final class IntVec2 implements MutableValue {
	public int y, x;

	public IntVec2() {
		this(0, 0);
	}

	public IntVec2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	private IntVec2(IntVec2 v2) {
		this(v2.x, v2.y);
	}

	/**
	 * Casts truncate toward zero: 2.9f gives 2 and -2.9f gives -2. Values beyond the int range
	 * clamp to its limits.
	 */
	private IntVec2 setTruncated(float neX, float neY) {
		this.x = (int) neX;
		this.y = (int) neY;
		return this;
	}

	private static IntVec2 empty() {
		return new IntVec2();
	}

	private static IntVec2 of(int x, int y) {
		return new IntVec2(x, y);
	}

	private static IntVec2 copyOf(IntVec2 v) {
		return new IntVec2(v);
	}
	
	private static IntVec2 newZero() {
		return new IntVec2(0, 0);
	}

	private IntVec2 clear() {
		y = 0;
		x = 0;
		return this;
	}

	private IntVec2 copy() {
		return new IntVec2(x, y);
	}

	public IntVec2 set(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public IntVec2 set(IntVec2 v) {
		this.x = v.x;
		this.y = v.y;
		return this;
	}
	
	@Override
	public IntVec2 set(Object o) {
		// Casts, then delegates to the typed overload; a non-IntVec2 throws ClassCastException.
		return this.set((IntVec2)o);
	}

	@Override
	public boolean isZero() {
		return x == 0 && y == 0;
	}

	@Override
	public Object clone() {
		return new IntVec2(this.x, this.y);
	}

	@Override
	public Object reset() {
		y = 0;
		x = 0;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// Identical references return true early; null or another type returns false; otherwise
		// both coordinates must match.
		boolean result = true;
		if (obj != null && obj instanceof IntVec2) {
			if (this != obj) {
				IntVec2 v = (IntVec2) obj;
				result &= (x == v.x && y == v.y);
			}
		} else {
			result = false;
		}
		return result;
	}

}
