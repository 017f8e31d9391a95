package com.pridevan.newUI.webview;

import android.content.DialogInterface;

class SdCardMissingOkListener implements
		android.content.DialogInterface.OnClickListener {
	final SdCardMissingDialogTask parent;

	SdCardMissingOkListener(SdCardMissingDialogTask webviewactivity$2) {
		super();
		parent = webviewactivity$2;
	}

	@Override
    public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		dialog.cancel();
	}
}
