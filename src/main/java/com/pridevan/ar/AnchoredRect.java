/*
 * A screen object that takes on another object's size and paints that object at a fixed origin.
 * attachTo must run before paint or the size getters, because until then the parent is null and
 * every dimension is zero.
 */
package com.pridevan.ar;

import com.pridevan.ar.render.ArScene;
import com.pridevan.ar.render.ScreenObject;

final class AnchoredRect implements ScreenObject {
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
		// Draws the attached parent at the stored origin with no extra rotation.
		scene.paintChild(parent, originX, originY, 0f);
	}
 
        public final void attachTo(ScreenObject overlay) {
		this.parent = overlay;
		float xPos = 0;
		float yPos = 0;
		float w = overlay.getWidth();
		float h = overlay.getHeight();
		// The origin stays at 0,0, so the rect covers the overlay's bounds as read at attach time;
		// later size changes of the overlay are not picked up.
		this.originX = xPos;
		this.originY = yPos;
		this.width = w;
		this.height = h;
	}
}
