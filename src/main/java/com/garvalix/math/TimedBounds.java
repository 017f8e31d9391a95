/*
 * Pairs a long timestamp with min and max Vector3f corners, each instance owning its two vectors.
 * Copy, set and assign move values into those vectors rather than sharing them. Reset and clear
 * zero the timestamp and both corners in place.
 */
package com.garvalix.math;

public final class TimedBounds implements MutableValue {
	public long timestamp;
	public Vector3f min, max;

	public TimedBounds() {
		this(0);
	}

	public TimedBounds(long timestamp) {
		this.timestamp = timestamp;
		this.min = Vector3f.of(0, 0, 0);
		this.max = Vector3f.of(0, 0, 0);
	}

	/**
	 * The timestamp constructor makes fresh vectors, then t's corner values are copied in, so the
	 * copy shares no vectors with t.
	 */
	private TimedBounds(TimedBounds t) {
		this(t.timestamp);
		this.min.set(t.min);
		this.max.set(t.max);
	}

	private static TimedBounds copyOf(TimedBounds t) {
		return new TimedBounds(t);
	}

	private static TimedBounds empty() {
		return new TimedBounds();
	}

	private TimedBounds assign(TimedBounds t) {
		timestamp = t.timestamp;
		min.set(t.min);
		max.set(t.max);
		return this;
	}
	
	private static TimedBounds zero() {
		return new TimedBounds(0);
	}
	
	private TimedBounds clear() {
		timestamp = 0;
		min.zero();
		max.zero();
		return this;
	}

	private TimedBounds copy() {
		return new TimedBounds(this);
	}

	@Override
	public TimedBounds set(Object o) {
		// A non-TimedBounds argument throws ClassCastException.
		TimedBounds t = (TimedBounds) o;
		timestamp = t.timestamp;
		min.set(t.min);
		max.set(t.max);
		return this;
	}

	@Override
	public boolean isZero() {
		// A nonzero timestamp alone makes this false, even with both corners at the origin.
		return timestamp == 0 && min.isZero() && max.isZero();
	}

	@Override
	public Object clone() {
		return new TimedBounds(this);
	}

	@Override
	public Object reset() {
		timestamp = 0;
		min.zero();
		max.zero();
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (obj != null && obj instanceof TimedBounds) {
			if (this != obj) {
				TimedBounds t = (TimedBounds) obj;
				// Timestamp compares exactly; corners go through Vector3f.equals with float ==.
				result &= (timestamp == t.timestamp && min.equals(t.min) && max
						.equals(t.max));
			}
		} else {
			result = false;
		}
		return result;
	}
	
	@Override
	protected void finalize() throws Throwable {
		min = null;
		max = null;
		super.finalize();
	}

}
