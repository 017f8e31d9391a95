/*
 * Dialog button handler that cancels the media download once: while HttpManager is not yet
 * cancelled, it calls handleBack, prints any exception, and then sets the cancelled flag.
 */
package com.pridevan.newUI;

import android.content.DialogInterface;

import com.pridevan.util.HttpManager;

final class MediaHandlerDialogClickListener implements DialogInterface.OnClickListener {
    final MediaHandler owner;

    MediaHandlerDialogClickListener(MediaHandler activity) { this.owner = activity; }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Once the flag is set, later clicks do nothing.
        if(!HttpManager.getInstance().getCancelled()) {
            try {
                owner.handleBack();
            } catch(Exception ex) {
                try {
                    ex.printStackTrace();
                } catch(Exception e2) {
                }
            }
            HttpManager.getInstance().setCancelled(true);
        }
    }
}
