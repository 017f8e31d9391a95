/*
 * Callbacks for which device side faces up, plus every raw orientation reading.
 */
package com.camera.util;

public interface OrientationListener {
    public void onTopUp();
    public void onBottomUp();
    public void onLeftUp();
    public void onRightUp();
    public void onOrientationChanged(float axisX,float axisY,float axisZ);

}
