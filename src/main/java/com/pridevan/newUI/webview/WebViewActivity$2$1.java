package com.pridevan.newUI.webview;

import android.content.DialogInterface;

class WebViewActivity$2$1 implements
		android.content.DialogInterface.OnClickListener {
	final com.pridevan.newUI.webview.WebViewActivity$2 parent;

	WebViewActivity$2$1(WebViewActivity$2 webviewactivity$2) {
		super();
		parent = webviewactivity$2;
	}

	@Override
    public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		dialog.cancel();
	}
}
