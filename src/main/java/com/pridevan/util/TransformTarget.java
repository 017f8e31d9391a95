package com.pridevan.util;

/**
 * A view whose objects a TouchTracker can drag, pinch-scale and rotate.
 */
interface TransformTarget {
	/**
	 * Returns the object under the touch centre, or null when the touch starts on nothing.
	 */
	Object hitTest(TouchSnapshot snapshot);

	/**
	 * Writes the object's present position, scale and rotation into result.
	 */
	void fillTransform(Object target, ImageTransform result);

	/**
	 * Applies a new transform to the object; false when the object refuses it.
	 */
	boolean updateWith(Object target, ImageTransform transform, TouchSnapshot snapshot);

	/**
	 * Called after every touch event with the latest snapshot.
	 */
	void onTouchUpdate(TouchSnapshot snapshot);
}
