/*
 * Animation listener owned by a MenuButtonClickListener; it reaches the viewer through that
 * parent, and only the end of the animation does any work.
 */
package com.garritor.staticmodel;

import android.view.View;
import android.view.animation.Animation;

class MainMenuHideListener implements Animation.AnimationListener {
    /**
     * The viewer is reached through this parent and is not held directly.
     */
    final MenuButtonClickListener parent;

    MainMenuHideListener(MenuButtonClickListener listener) {
        this.parent = listener;
    }

    public void onAnimationStart(Animation arg0) {
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    /**
     * After the slide-in ends, the main menu layout is hidden (INVISIBLE) and the sub-menu's
     * animation is cleared.
     */
    public void onAnimationEnd(Animation arg0) {
        this.parent.viewer.m3dMenuLayout.setVisibility(View.INVISIBLE);
        this.parent.viewer.m3dSubMenuLayout.clearAnimation();
    }
}
