/*
 * Mutable 3x3 float matrix whose operations write into the receiver instead of returning a new
 * matrix. multiply evaluates all nine products from the old fields as set's arguments before any
 * field changes, so a.multiply(a) squares a.
 */
package com.pridevan.ar.math;

/**
 * A 3x3 matrix, row by row (m01 is row 0, column 1), for the AR view's rotations.
 */
public final class Matrix3 {
	public float m00, m01, m02;
	public float m10, m11, m12;
	public float m20, m21, m22;

	/**
	 * Ones on the diagonal and zeros elsewhere; multiplying by it leaves a matrix unchanged.
	 */
	public final void toIdentity() {
		set(1, 0, 0, 0, 1, 0, 0, 0, 1);
	}

	public final void set(float m00, float m01, float m02, float m10, float m11, float m12, float m20,
			float m21, float m22) {
		this.m00 = m00;
		this.m01 = m01;
		this.m02 = m02;
		this.m10 = m10;
		this.m11 = m11;
		this.m12 = m12;
		this.m20 = m20;
		this.m21 = m21;
		this.m22 = m22;
	}

	/**
	 * All nine of m's fields are read before set writes any field, so passing this matrix itself
	 * is harmless.
	 */
	public final void set(Matrix3 m) {
		set(m.m00, m.m01, m.m02, m.m10, m.m11, m.m12, m.m20, m.m21, m.m22);
	}

	public final void copyFrom(Matrix3 m) {
		set(m);
	}

	/** This matrix becomes this times m (m applied first to a vector). */
	public final void multiply(Matrix3 m) {
		set(m00 * m.m00 + m01 * m.m10 + m02 * m.m20, m00 * m.m01 + m01 * m.m11 + m02 * m.m21,
				m00 * m.m02 + m01 * m.m12 + m02 * m.m22,
				m10 * m.m00 + m11 * m.m10 + m12 * m.m20, m10 * m.m01 + m11 * m.m11 + m12 * m.m21,
				m10 * m.m02 + m11 * m.m12 + m12 * m.m22,
				m20 * m.m00 + m21 * m.m10 + m22 * m.m20, m20 * m.m01 + m21 * m.m11 + m22 * m.m21,
				m20 * m.m02 + m21 * m.m12 + m22 * m.m22);
	}

	/** Multiplies every element by factor. */
	public final void scale(float factor) {
		set(m00 * factor, m01 * factor, m02 * factor, m10 * factor, m11 * factor, m12 * factor,
				m20 * factor, m21 * factor, m22 * factor);
	}
}
