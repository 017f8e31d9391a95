/*
 * Holds a mutable static size shared by the AR drawing code.
 */
package com.pridevan.ar.data;

/**
 * Sizes of the AR view, set by MixView for the screen's density.
 */
public final class ArConfig {
	/** Diameter of a place's marker, in pixels. */
	public static float iconSize = 60;

	private ArConfig() {
	}
}
