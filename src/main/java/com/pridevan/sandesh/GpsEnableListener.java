/*
 * Yes handler of the GPS prompt. It recycles, detaches and clears the closeAppLayout overlay, then
 * shows the activity's location-disabled dialog instead of opening the next screen.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.pridevan.util.ViewRecycler;

final class GpsEnableListener implements View.OnClickListener {
    final GpsPromptRunnable prompt;

    GpsEnableListener(GpsPromptRunnable gpsPromptRunnable) {
        super();
        prompt = gpsPromptRunnable;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(prompt.activity.closeAppLayout);
        prompt.activity.rootLayout.removeView(prompt.activity.closeAppLayout);
        prompt.activity.closeAppLayout = null;
        prompt.activity.showLocationDisabledDialog();
    }
}
