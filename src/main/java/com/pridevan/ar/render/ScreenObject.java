/*
 * Contract for drawables that ArScene positions and rotates before calling paint.
 */
package com.pridevan.ar.render;

/**
 * Something the AR view draws: its size in pixels, and how it paints itself with its top left
 * corner at the scene's origin.
 */
public interface ScreenObject {
	float getWidth();

	float getHeight();

	void paint(ArScene scene);
}
