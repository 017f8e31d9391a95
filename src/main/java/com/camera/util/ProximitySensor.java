/*
 * Registers a SensorEventListener on the device's first accelerometer and records whether
 * registration worked. init resets the tuning fields and then calls register, which keeps the
 * ShakeListener callback only when a sensor exists. unregister detaches the listener and clears
 * the cached sensor check. hasProximitySensor caches in hasSensor whether any accelerometer is
 * listed, and the cache lasts until unregister resets it.
 */
package com.camera.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public final class ProximitySensor {
    /**
     * Set only by register, and only when an accelerometer is found; it stays null otherwise.
     */
    ShakeListener callback;
    boolean enabled = true;
    private boolean inverted = false;
    private Sensor sensor;
    private SensorManager sensorManager;
    int sensitivity = 1;
    /**
     * Three states: null means not checked yet, and TRUE or FALSE is the cached answer.
     */
    private Boolean hasSensor;
    private float threshold = 0.2F;
    private boolean registered = false;
    private int delay = 1000;

    /**
     * Created once with this instance, and the same listener object is used for every register and
     * unregister.
     */
    private SensorEventListener listener = new ShakeListener2(this);

    private void configure(int newThreshold, int newDelay,
                           int newSensitivity, boolean newEnabled, boolean newInverted) {
        threshold = newThreshold;
        delay = newDelay;
        sensitivity = newSensitivity;
        enabled = newEnabled;
        inverted = newInverted;
    }

    private boolean isRegistered() {
        return registered;
    }

    private static boolean isInverted(ProximitySensor p) {
        return p.inverted;
    }

    public final void unregister() {
        registered = false;

        try {

            if (sensorManager != null) {
                if (listener != null) {
                    sensorManager.unregisterListener(listener);
                    sensorManager = null;

                }
            }
            // Clearing hasSensor forces the next hasProximitySensor call to ask the SensorManager
            // again.
            hasSensor = null;
            sensorManager = null;
        } catch (Exception e) {
        }
    }

    /**
     * @param callback   instance of ShakeListener object
     * @param SENSITIVITY accelerometer sensitivity
     * @param context    Context related to the application
     */
    public final void init(ShakeListener callback, int SENSITIVITY,
                           Context context) {
        threshold = 0.0F;
        delay = 0;
        sensitivity = SENSITIVITY;
        enabled = true;
        inverted = false;
        register(callback, context);
    }

    /**
     * @param callback instance of ShakeListener object
     * @param context  Context related to the application
     */

    public final void register(ShakeListener callback, Context context) {

        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager
                .getSensorList(Sensor.TYPE_ACCELEROMETER);

        // With no accelerometer, registered keeps its previous value and neither sensor nor
        // callback is set.
        if (sensors.size() > 0) {

            sensor = sensors.get(0);
            registered = sensorManager.registerListener(listener, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
            this.callback = callback;
        }
    }

    public final boolean hasProximitySensor(Context ctx) {

        if (hasSensor == null) {
            // A null context caches FALSE, and that answer holds until unregister clears it.
            if (ctx != null) {

                sensorManager = (SensorManager) ctx
                        .getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager
                        .getSensorList(Sensor.TYPE_ACCELEROMETER);
                hasSensor = new Boolean(sensors.size() > 0);

            } else

                hasSensor = Boolean.FALSE;
        }


        return hasSensor;
    }

}
