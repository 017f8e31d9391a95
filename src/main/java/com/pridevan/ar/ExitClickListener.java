/*
 * Dialog button handler that ends the whole process with System.exit(0), without finishing
 * activities, whatever button index is passed.
 */
package com.pridevan.ar;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
      ExitClickListener(MixView mixView) {
        this.mixView = mixView;
    }

    @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
    }
    final MixView mixView;
}
