/*
 * Contract for mutable value types: copy values in, test zero, clone and reset.
 */
package com.garvalix.math;

public interface MutableValue<T> {
	public T set(T o);

	public boolean isZero();

	public T clone();

	public T reset();
}
