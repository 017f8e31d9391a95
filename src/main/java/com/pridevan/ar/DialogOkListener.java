/*
 * OK-button handler for MarkerSet's message dialog. It cancels the dialog it was built with, not
 * the interface passed to onClick.
 */
package com.pridevan.ar;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
      DialogOkListener(MarkerSet markerSet, AlertDialog ad) {
        this.markerSet = markerSet;
        this.ad = ad;
    }
 
    @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
            this.ad.cancel();
        }    private final AlertDialog ad;
 
        final MarkerSet markerSet;
}
