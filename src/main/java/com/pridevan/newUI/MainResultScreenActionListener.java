/*
 * Click listener that hands every click to the result screen's finishWithRoute, whichever view was
 * clicked.
 */
package com.pridevan.newUI;

import android.view.View;

final class MainResultScreenActionListener implements View.OnClickListener {
    final MainResultScreen owner;
    MainResultScreenActionListener(MainResultScreen activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.finishWithRoute();
    }
}
