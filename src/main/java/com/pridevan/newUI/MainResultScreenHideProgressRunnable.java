/*
 * Hides the result screen's processing bar and clears the rotate view's animation; when
 * processingBar is null nothing is done.
 */
package com.pridevan.newUI;

import android.view.View;

final class MainResultScreenHideProgressRunnable implements Runnable {
    final MainResultScreen owner;
    MainResultScreenHideProgressRunnable(MainResultScreen activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        if(owner.processingBar != null) {
            owner.processingBar.setVisibility(View.INVISIBLE);
            owner.rotateView.clearAnimation();
        }
    }
}
