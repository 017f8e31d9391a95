/*
 * Runnable that shows an alert saying the image can't be downloaded because the SD card is absent,
 * with a single OK button handled by SdCardMissingOkListener. Any exception while building or
 * showing it, such as a null activity.web, is printed and no dialog appears.
 */
package com.pridevan.newUI.webview;

import android.app.AlertDialog;

import com.pridevan.newUI.DrawableCache;

class SdCardMissingDialogTask implements Runnable {
	final WebViewActivity activity;

	SdCardMissingDialogTask(WebViewActivity webviewactivity) {
		super();
		activity = webviewactivity;
	}

	@Override
    public void run() {
		try {

			// Built from the web view's context.
			AlertDialog.Builder errorDlg = new AlertDialog.Builder(
					activity.web.getContext());

			// OK only closes the dialog.
			errorDlg.setNeutralButton("OK", new SdCardMissingOkListener(this));
			errorDlg.setTitle("SdCard Not Present");
			errorDlg.setIcon(DrawableCache.widgetArrow);
			errorDlg.setMessage("Cant Download Image, Sdcard not present");
			AlertDialog alert1 = errorDlg.create();
			alert1.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
