/*
 * Hides the intermediate screen's processing layout and clears its spinner animation; when
 * processLayout is null nothing is done, and the animation is not cleared either.
 */
package com.pridevan.newUI;

import android.view.View;

final class IntermediateScreenHideProgressRunnable implements Runnable {
    final IntermediateScreen owner;
    IntermediateScreenHideProgressRunnable(IntermediateScreen activity) { this.owner = activity; }

    @Override
    public final void run() {
        if(owner.processLayout != null) {
            owner.processLayout.setVisibility(View.INVISIBLE);
            owner.processRotate.clearAnimation();
        }
    }
}
