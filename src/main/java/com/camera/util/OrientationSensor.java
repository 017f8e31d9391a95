/*
 * Wraps the Android sensor manager to feed orientation and magnetic-field events to an
 * OrientationSensorListener, which calls back the registered OrientationListener and writes the
 * angle fields. hasOrientationSensor must run first with a non-null context, since it obtains the
 * sensor manager that startListening requires; stop releases that manager, so the next start needs
 * another check.
 */
package com.camera.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public final class OrientationSensor {
    OrientationListener callback;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private Boolean hasSensor;
    private boolean listening = false;
    private SensorEventListener sensorListener = new OrientationSensorListener(this);
    /**
     * Magnetic-field angles in whole degrees, rewritten by the listener on each magnetic-field
     * event.
     */
    public int angleX,angleY,angleZ;

    public final void startListening(OrientationListener orientationListener, Context context) {
        // only proceeds once a sensor manager has been obtained
        if (sensorManager == null)
            return;


        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            orientationSensor = sensors.get(0);
            listening = sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
            // This second registration overwrites listening, so isListening reports whether the
            // magnetic-field listener was registered.
            listening = sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            this.callback = orientationListener;
        }
    }

    public final boolean isListening() {
        return listening;
    }

    public final boolean hasOrientationSensor(Context context) {
        if (hasSensor == null) {
            if (context != null) {
                sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                // The answer is cached; a null context caches false, and only stop clears the
                // cache.
                hasSensor = new Boolean(sensors.size() > 0);
            }
            else
                hasSensor = false;
        }


        return hasSensor.booleanValue();
    }

    public final void stop() {
        listening = false;

        try {
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorManager = null;
            }

            // With both cleared, startListening returns early until hasOrientationSensor is called
            // again.
            hasSensor = null;
            sensorManager = null;

        } catch (Exception e) {
        }
    }
}
