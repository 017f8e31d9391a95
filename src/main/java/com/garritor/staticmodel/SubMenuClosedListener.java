/*
 * Animation listener for the sub-menu's closing animation. Start and repeat are ignored and only
 * the end does any work, so the buttons stay in place until the animation has played out.
 */
package com.garritor.staticmodel;

import android.view.View;
import android.view.animation.Animation;

class SubMenuClosedListener implements Animation.AnimationListener {
    final Sio2Viewer viewer;

    SubMenuClosedListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void onAnimationStart(Animation arg0) {
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    /**
     * When the sub-menu's exit animation ends, hide the layout (INVISIBLE), drop the animation,
     * then tear down its buttons.
     */
    public void onAnimationEnd(Animation arg0) {
        this.viewer.m3dSubMenuLayout.setVisibility(View.INVISIBLE);
        this.viewer.m3dSubMenuLayout.clearAnimation();
        this.viewer.destroy3dSubMenuButton();
    }
}
