/*
 * Dialog button handler that opens the system wireless settings screen. It starts it for a result,
 * so MixView gets onActivityResult with request code 42 whichever button was pressed.
 */
package com.pridevan.ar;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
      WirelessSettingsListener(MixView mixView) {
        this.mixView = mixView;
    }
 
    @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		mixView.startActivityForResult(intent, 42);
	}
 
    final MixView mixView;
}
