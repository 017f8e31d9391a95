/*
 * Click handler for the SD-card alert's OK button; it closes the dialog by dismissing it and then
 * cancelling it.
 */
package com.pridevan.newUI.webview;

import android.content.DialogInterface;

class SdCardMissingOkListener implements
		android.content.DialogInterface.OnClickListener {
	final SdCardMissingDialogTask parent;

	SdCardMissingOkListener(SdCardMissingDialogTask dialogTask) {
		super();
		parent = dialogTask;
	}

	@Override
    public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		dialog.cancel();
	}
}
