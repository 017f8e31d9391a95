/*
 * Declares what a GL drawable answers: its visibility can be both set and read, while its activity
 * can only be read.
 */
package com.garvalix;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something drawn with GL: draw returns whether anything was drawn.
 */
public interface Drawable2 {
	boolean isVisible();

	void setVisible(boolean visible);

	boolean isActive();

	boolean draw(GL10 gl);
}
