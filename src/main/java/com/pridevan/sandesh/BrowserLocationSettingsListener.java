/*
 * Removes the closeAppLayout overlay and opens the system location source settings with request
 * code 1, so the activity's onActivityResult sees the user's return under that code.
 */
package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.pridevan.util.ViewRecycler;

final class BrowserLocationSettingsListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserLocationSettingsListener(BrowserActivity browserActivity) {
        super();
        activity = browserActivity;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(activity.closeAppLayout);
        activity.rootLayout.removeView(activity.closeAppLayout);
        activity.closeAppLayout = null;
        activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
    }
}
