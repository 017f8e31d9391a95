/*
 * Mutable float 3D point with public x, y and z. Values come in through the typed or Object set
 * overloads. Zero means all three coordinates are 0, the state the constructors, zero(), reset and
 * clear produce.
 */
package com.garvalix.math;

public final class Point3f implements MutableValue {
	public float x,y,z;
	
	public Point3f() {
		this(0,0,0);
	}
	
	private Point3f(float x,float y,float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	private Point3f(Point3f d) {
		this(d.x,d.y,d.z);
	}
	
	/**
	 * Returns a new instance on each call, never a shared constant.
	 */
	public static Point3f zero() {
		return new Point3f(0,0,0);
	}
	
	private static Point3f copyOf(Point3f v) {
		return new Point3f(v);
	}
	
	private static Point3f empty() {
		return new Point3f();
	}
	
	private Point3f clear() {
		z=0;
		y=0;
		x=0;
		return this;
	}
	
	private Point3f copy() {
		return new Point3f(x,y,z);
	}
	
	public Point3f set(Point3f s) {
		x = s.x;
		y = s.y;
		z = s.z;
		return this;
	}
	
	public Point3f set(float x,float y,float z){
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
	
	@Override
	public Point3f set(Object o) {
		// Casts and delegates; a non-Point3f throws ClassCastException.
		return this.set((Point3f)o);
	}
	
	@Override
	public boolean isZero() {
		return x == 0 && y == 0 && z == 0;
	}

	@Override
	public Object clone() {
		return new Point3f(this.x,this.y,this.z);
	}

	@Override
	public Object reset() {
		z=0;
		y=0;
		x=0;
		return this;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Same reference is true; null or another type is false; otherwise x, y and z must match
		// under float ==.
		boolean result = true;
		if(obj != null && obj instanceof Point3f) {
			if(this!=obj) {
				Point3f p = (Point3f)obj;
				result &= (x == p.x && y == p.y && z == p.z);
			}
		} else {
			result = false;
		}
		return result;
	}

}
