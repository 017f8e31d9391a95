/*
 * Plain mutable holder of three public fields, all 0 until set.
 */
package com.garvalix.math;

/**
 * Three float components that a geometry.Vector3 can be built from.
 */
public class Vector3Source {
	public float x, y, z;
}
