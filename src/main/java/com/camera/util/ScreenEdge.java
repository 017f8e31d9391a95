/*
 * The device side found facing up by the orientation listener.
 */
package com.camera.util;

enum ScreenEdge {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
