/*
 * Mutable ray made of two Vector3f objects, origin and direction, that each instance owns. The
 * constructors build new vectors, while set, assign, setValues, clear and reset write into the
 * existing ones, so a vector read from the public fields stays tied to this ray.
 */
package com.garvalix.math;

public final class Ray3f implements MutableValue {
	public Vector3f origin, direction;

	public Ray3f() {
		this(0, 0, 0, 0, 0, 0);
	}

	private Ray3f(float ox, float oy, float oz, float dx, float dy, float dz) {
		// Each ray gets its own two vectors, so a copy built here never shares them with its
		// source.
		origin = Vector3f.of(ox, oy, oz);
		direction = Vector3f.of(dx, dy, dz);
	}

	private Ray3f(Ray3f r) {
		this(r.origin.x, r.origin.y, r.origin.z, r.direction.x, r.direction.y,
				r.direction.z);
	}
	
	public static Ray3f of(float ox, float oy, float oz, float dx, float dy, float dz) {
		return new Ray3f(ox,oy,oz,dx,dy,dz);
	}
	
	private static Ray3f copyOf(Ray3f r) {
		return new Ray3f(r);
	}
	
	private static Ray3f empty() {
		return new Ray3f();
	}

	private Ray3f setValues(float ox, float oy, float oz, float dx, float dy,
			float dz) {
		origin.setValues(ox, oy, oz);
		direction.setValues(dx, dy, dz);
		return this;
	}
	
	private Ray3f assign(Ray3f ray) {
		origin.set(ray.origin);
		direction.set(ray.direction);
		return this;
	}
	
	private Ray3f clear() {
		origin.zero();
		direction.zero();
		return this;
	}

	private Ray3f copy() {
		return new Ray3f(origin.x, origin.y, origin.z, direction.x,
				direction.y, direction.z);
	}

	@Override
	public Ray3f set(Object o) {
		Ray3f r = (Ray3f) o;
		// Copies values component-wise into this ray's vectors; r keeps its own.
		origin.set(r.origin);
		direction.set(r.direction);
		return this;
	}

	@Override
	public boolean isZero() {
		// True only when all six components are zero.
		return origin.isZero() && direction.isZero();
	}

	@Override
	public Object clone() {
		return new Ray3f(origin.x, origin.y, origin.z, direction.x,
				direction.y, direction.z);
	}

	@Override
	public Object reset() {
		origin.zero();
		direction.zero();
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (obj != null && obj instanceof Ray3f) {
			if (this != obj) {
				Ray3f r = (Ray3f) obj;
				// Delegates to Vector3f.equals, so components compare with float ==.
				result &= (origin.equals(r.origin) && direction
						.equals(r.direction));
			}
		} else {
			result = false;
		}
		return result;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Runs only at garbage collection; it drops the two vector references before the
		// superclass finalizer.
		origin = null;
		direction = null;
		super.finalize();
	}

}
