/*
 * Animation listener for the menu's expand animation; start and repeat do nothing, and every state
 * change waits for the end.
 */
package com.garritor.staticmodel;

import android.view.animation.Animation;

import com.pridevan.sandesh.R;

class MenuExpandedListener implements Animation.AnimationListener {
    final Sio2Viewer viewer;

    MenuExpandedListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void onAnimationStart(Animation arg0) {
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    /**
     * Once the expand animation ends, mark the menu expanded and switch the expand button to the
     * collapse icon.
     */
    public void onAnimationEnd(Animation arg0) {
        // isMenuExpanded becomes true only at the end, so code that reads it during the slide
        // still sees the menu as collapsed.
        this.viewer.isMenuExpanded = true;
        this.viewer.mBottombar_expand.setImageResource(R.drawable.sio2static_bottombar_collapse);
        this.viewer.m3dMenuLayout.clearAnimation();
    }
}
