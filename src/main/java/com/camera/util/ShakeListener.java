/*
 * Callback contract for acceleration readings and for detected shakes with their force.
 */
package com.camera.util;

public interface ShakeListener 
{
	void onAccelerationChanged(float x, float y, float z);
	void onShake(float force);
}
