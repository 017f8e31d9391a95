/*
 * Closes the closeAppLayout overlay by recycling it, detaching it from rootLayout and clearing the
 * field, then calls openNextScreen without saving any choice.
 */
package com.pridevan.sandesh;

import android.view.View;

import com.pridevan.util.ViewRecycler;

final class BrowserDismissListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserDismissListener(BrowserActivity browserActivity) {
        super();
        activity = browserActivity;
    }

    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(activity.closeAppLayout);
        activity.rootLayout.removeView(activity.closeAppLayout);
        activity.closeAppLayout = null;
        activity.openNextScreen();
    }
}
