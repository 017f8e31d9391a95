/*
 * Holds an x/y offset pair tied to one CaptureRectangle, and its constructor is private.
 */
package com.camera.util;

final class CaptureCoordinate {

	final CaptureRectangle rectangle;
	public float offsetX;
	public float offsetY;

	private CaptureCoordinate(CaptureRectangle captureRectangle) {
		super();
		rectangle = captureRectangle;
	}
}
