package com.camera.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

//Listens for accelerometer data and passes the readings to the detector's callback once enough time has passed since the last update
final class ShakeListener2 implements SensorEventListener {
	final ProximitySensor detector;
	private long t = 0;
	private long delta_t = 0;
	private long lastUpdate = 0;
	private long startUpdate = 0;
	private float vX = 0;
	private float vY = 0;
	private float vZ = 0;

	private float vlX = 0;
	private float vlY = 0;
	private float vlZ = 0;
	private float vX_d = 0;

	ShakeListener2(ProximitySensor detector) {
		super();
		this.detector = detector;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Sensor timestamps are in nanoseconds. A lastUpdate of 0 marks that no reading has been taken
	 * yet.
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		t = event.timestamp;
		vX = event.values[0];
		vY = event.values[1];
		vZ = event.values[2];

		// The first reading only sets the reference time and values.
		if (lastUpdate == 0) {
			lastUpdate = t;
			startUpdate = t;
			vlX = vX;
			vlY = vY;
			vlZ = vZ;
		} else {
			delta_t = t - lastUpdate;
			// Readings with an equal or earlier timestamp are dropped.
			if (delta_t > 0) {
					
					// These are whole seconds since the last notification. Their remainder mod 10
					// must exceed sensitivity, so 13 s gives 3 and fires only when sensitivity is
					// below 3. While disabled, lastUpdate does not advance and the gap keeps
					// growing.
					long delta_t_secs = delta_t / 1000000000;
					// Wait for some sampling interval before notifying the callback.
					if (detector.enabled && ((delta_t_secs % 10) > 
						detector.sensitivity)) 
					{
							lastUpdate = t;
							detector.callback.onAccelerationChanged(vX, vY, vZ);                                     
							vlX = vX;
							vlY = vY;
							vlZ = vZ;
							lastUpdate = t;
					}
			}
		}
	}
}
