/*
 * No handler of the GPS prompt. It recycles, detaches and clears the closeAppLayout overlay, then
 * skips GPS setup and calls openNextScreen.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.pridevan.util.ViewRecycler;

final class GpsSkipListener implements View.OnClickListener {
    final GpsPromptRunnable prompt;

    GpsSkipListener(GpsPromptRunnable gpsPromptRunnable) {
        super();
        prompt = gpsPromptRunnable;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(prompt.activity.closeAppLayout);
        prompt.activity.rootLayout.removeView(prompt.activity.closeAppLayout);
        prompt.activity.closeAppLayout = null;
        prompt.activity.openNextScreen();
    }
}
