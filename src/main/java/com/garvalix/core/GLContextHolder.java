/*
 * Keeps one process-wide GL10 handle and display reference in static fields, so code anywhere can
 * fetch the GL object once setGl has stored it.
 */
package com.garvalix.core;

import com.garvalix.opengl.display.GLDisplay;

import javax.microedition.khronos.opengles.GL10;

public final class GLContextHolder {
	
	private static GL10 gl=null;
	private static GLDisplay display=null;

	/**
	 * Returns null until setGl has been called.
	 */
	public static GL10 getGl() {
		return gl;
	}
	
	public static void setDisplay(final GLDisplay d) {
		display = d;
	}

	public static void setGl(final GL10 gl) {
		GLContextHolder.gl = gl;
	}
	
	private static GL10 getDisplay() {
		return display;
	}
	
	private static void clear() {
		gl = null;
		display = null;
	}

}
