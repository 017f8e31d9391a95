package com.garvalix.opengl.display;

import javax.microedition.khronos.opengles.GL10;

/**
 * The display GL draws on, used as its GL10 (GLContextHolder hands it out as one).
 */
public interface GLDisplay extends GL10 {
}
