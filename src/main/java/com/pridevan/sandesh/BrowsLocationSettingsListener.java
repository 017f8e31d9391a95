package com.pridevan.sandesh;

import android.content.Intent;
import android.view.View;

import com.pridevan.util.ViewRecycler;

final class BrowsLocationSettingsListener implements View.OnClickListener {
    final Brows owner;

    BrowsLocationSettingsListener(Brows brows) {
        super();
        owner = brows;
    }

    /**
     * The dialog is recycled, detached and dropped before the settings screen opens. The settings result
     * returns to owner with request code 1.
     */
    @Override
    public final void onClick(View view) {
        ViewRecycler.recycle(owner.dialogView);
        owner.rootLayout.removeView(owner.dialogView);
        Brows.dismissDialogView(owner);
        owner.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
    }
}
