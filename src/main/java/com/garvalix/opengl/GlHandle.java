/*
 * The constructor is package-private, so outside this package handles come only from
 * GLUES.newHandle.
 */
package com.garvalix.opengl;

/**
 * A GL resource that GLUES hands out: an id, and whether it is registered.
 */
public final class GlHandle {
	final int id;
	boolean registered;

	GlHandle(int id) {
		this.id = id;
	}
}
