/*
 * Checks Clipper.intersectsRectangle against the box from (0,0,0) to (2,2,2), and checks
 * MathUtil's clampAngle and isPowerOfTwo, all through fixed inputs and expected outputs.
 */
package com.garvalix.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VectorMathTest {

	private static final Vector3 MIN = new Vector3(0, 0, 0);
	private static final Vector3 MAX = new Vector3(2, 2, 2);

	/**
	 * Passes MIN and MAX twice each as the call's four corner arguments, and returns the point
	 * written into hit[0], or null when the call reports no hit.
	 */
	private static Vector3 hit(float x0, float y0, float z0, float x1, float y1, float z1) {
		Vector3[] hit = new Vector3[1];
		boolean hits = Clipper.intersectsRectangle(new Vector3[] { new Vector3(x0, y0, z0), new Vector3(x1, y1, z1) },
				MIN, MIN, MAX, MAX, hit);
		return hits ? hit[0] : null;
	}

	/** A segment hits the box where it crosses a face, or at its start when that lies inside; one beside it misses. */
	@Test
	public void segmentHitsTheBoxOnAFace() {
		assertEquals(new Vector3(0, 1, 1), hit(-1, 1, 1, 3, 1, 1));
		// The start (1,1,1) lies inside the box, so the hit is the start itself, not the point
		// where the segment leaves through x = 2.
		assertEquals(new Vector3(1, 1, 1), hit(1, 1, 1, 5, 1, 1));
		// The whole segment stays at y = 3, above the box.
		assertEquals(null, hit(-1, 3, 1, 3, 3, 1));
		// crosses the plane of the near face outside that face, and the box's other faces too
		assertEquals(null, hit(-1, 3, 1, 3, 2.5f, 1));
	}

	/** Angles wrap into 0..360 or -180..180 by the sign of the range's start, then clamp to the range. */
	@Test
	public void anglesWrapThenClamp() {
		// 370 wraps to 10, which already lies within 0..360.
		assertEquals(10, MathUtil.clampAngle(370, 0, 360), 0);
		// 190 wraps to -170 because the range starts below zero.
		assertEquals(-170, MathUtil.clampAngle(190, -180, 180), 0);
		// -270 wraps to 90, then clamps to the range's top, 45.
		assertEquals(45, MathUtil.clampAngle(-270, -45, 45), 0);
		assertTrue(MathUtil.isPowerOfTwo(64));
		// Zero is not a power of two, and 96 is 3 times 32.
		assertFalse(MathUtil.isPowerOfTwo(0));
		assertFalse(MathUtil.isPowerOfTwo(96));
	}
}
