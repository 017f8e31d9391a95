/*
 * Mutable screen vector whose rotate changes it in place.
 */
package com.pridevan.ar.render;

/**
 * A point or direction on the screen, in pixels.
 */
public final class Vector2 {
	public float x;
	public float y;

	/** Turns this vector by angle radians about the origin (clockwise on screen, y pointing down). */
	public final void rotate(double angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// The new x is held aside so that y uses the old x. For example, (1, 0) turned by pi/2
		// becomes (0, 1).
		float rotatedX = x * cos - y * sin;
		y = x * sin + y * cos;
		x = rotatedX;
	}
}
