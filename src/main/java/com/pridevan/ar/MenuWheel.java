/*
 * Screen object that wraps MarkerSet's popup box. attachTo copies the box's size at origin 0,0,
 * and paint draws the box there with no added rotation. The box therefore takes whatever transform
 * the scene applies when MarkerSet paints the wheel.
 */
package com.pridevan.ar;

import com.pridevan.ar.render.ArScene;
import com.pridevan.ar.render.ScreenObject;

final class MenuWheel implements ScreenObject {
 
    final MarkerSet markerSet;
 
    MenuWheel(MarkerSet markerSet) {
        this.markerSet = markerSet;
    }
 
    private float originX;
    private float originY;
    private float width;
    private float height;
    private ScreenObject parent;
 
        public final float getOriginX() {
        return originX;
	}	
	 
	public final float getOriginY() {
		 return originY;
	}
 
    @Override
    public final float getWidth() {
	 return width;
	}
 
    @Override
    public final float getHeight() {
	 return height;
	}

    @Override
    public final void paint(ArScene scene) {
                scene.paintChild(this.parent, this.originX, this.originY, 0.0f);
    }
 
        /**
         * Must run before paint or the size getters; MarkerSet.draw calls it right after
         * construction. The size is a snapshot and does not follow later changes to the parent.
         */
        public final void attachTo(ScreenObject parent) {
        this.parent = parent;
        float originX = 0;
        float originY = 0;
        float width = parent.getWidth();
        float height = parent.getHeight();
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }
}
