/*
 * Lists device orientations, with a helper that treats upright and upside-down portrait as
 * portrait.
 */
package com.garvalix.core.enums;

public enum DeviceOrientation {
	UIDeviceOrientationUnknown, UIDeviceOrientationPortrait, UIDeviceOrientationPortraitUpsideDown, UIDeviceOrientationLandscapeLeft, UIDeviceOrientationLandscapeRight, UIDeviceOrientationFaceUp, UIDeviceOrientationFaceDown;

	public static boolean isPortrait(final DeviceOrientation orientation) {
		// Landscape, face-up, face-down, unknown and null all return false.
		return (orientation == UIDeviceOrientationPortrait || orientation == UIDeviceOrientationPortraitUpsideDown);
	}
}
