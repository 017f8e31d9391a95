/*
 * Turns orientation events into side-up callbacks and raw readings for the owning
 * OrientationSensor's callback, and magnetic-field events into three whole-degree angles stored on
 * the owner. Each event is handled while holding the lock on this listener.
 */
package com.camera.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class OrientationSensorListener implements SensorEventListener {
    private float axisY;
    private float axisZ;
    private float axisX;

    final OrientationSensor owner;
    /**
     * Last classified edge; lastEdge is the one last reported, so a side-up callback fires only
     * when the edge changes.
     */
    private ScreenEdge currentEdge;

    private ScreenEdge lastEdge;

    OrientationSensorListener(OrientationSensor sensor) {
        this.owner = sensor;
        this.currentEdge = null;
        this.lastEdge = null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                axisX = event.values[0];
                axisY = event.values[1];
                axisZ = event.values[2];

                // values[1] is pitch and values[2] roll. Pitch strictly between -135 and -45 means
                // top up, between 45 and 135 bottom up; otherwise roll above 45 is right and below
                // -45 left. E.g. pitch 10, roll 60 gives RIGHT. A reading matching none keeps the
                // previous edge.
                if (axisY < -45 && axisY > -135) {
                    currentEdge = ScreenEdge.TOP;
                } else if (axisY > 45 && axisY < 135) {
                    currentEdge = ScreenEdge.BOTTOM;
                } else if (axisZ > 45) {
                    currentEdge = ScreenEdge.RIGHT;
                } else if (axisZ < -45) {
                    currentEdge = ScreenEdge.LEFT;
                }
                if (currentEdge != null && !currentEdge.equals(lastEdge)) {
                    switch (currentEdge) {
                        case TOP:
                            owner.callback.onTopUp();
                            break;
                        case BOTTOM:
                            owner.callback.onBottomUp();// bottom side up
                            break;
                        case LEFT:
                            owner.callback.onLeftUp(); // left side up
                            break;
                        case RIGHT:
                            owner.callback.onRightUp(); // right side up
                            break;
                        default:
                    }
                    lastEdge = currentEdge;
                }

                // Raw readings reach the callback on every orientation event, whether or not the
                // edge changed.
                owner.callback.onOrientationChanged(axisX,axisY,axisZ);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {


                // angle of each field component against the plane of the other two
                float x = event.values[0], y = event.values[1], z = event.values[2];
                float x2 = x * x, y2 = y * y, z2 = z * z;

                // E.g. a field of (0, 0, 50): x and y give atan(0) = 0 degrees, while z divides by
                // a zero root, giving atan of infinity, 90 degrees.
                float angleXZ = (float) Math.atan(x / (float) Math.sqrt(y2 + z2));
                float angleYZ = (float) Math.atan(y / (float) Math.sqrt(z2 + x2));
                float angleXY = (float) Math.atan(z / (float) Math.sqrt(x2 + y2));


                // The int cast truncates toward zero, so 45.9 degrees becomes 45.
                owner.angleX = (int) Math.toDegrees(angleXZ);
                owner.angleY = (int) Math.toDegrees(angleYZ);
                owner.angleZ = (int) Math.toDegrees(angleXY);

            }
        }
    }
}
