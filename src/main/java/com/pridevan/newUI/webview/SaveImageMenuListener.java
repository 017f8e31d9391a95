/*
 * Context-menu item handler that keeps the WebView.HitTestResult taken when the menu was built.
 * When item 0 is clicked with external storage mounted, it shows a toast and passes that result to
 * SaveImageThread.
 */
package com.pridevan.newUI.webview;

import android.os.Environment;
import android.view.MenuItem;
import android.webkit.WebView;

class SaveImageMenuListener implements
		android.view.MenuItem.OnMenuItemClickListener {
	final WebViewActivity activity;

	private final WebView.HitTestResult result;

	SaveImageMenuListener(WebViewActivity webviewactivity,
			WebView.HitTestResult hittestresult) {
		super();
		activity = webviewactivity;
		result = hittestresult;
	}

	@Override
    public boolean onMenuItemClick(MenuItem item) {
		// Only item id 0 saves the image.
		if (item.getItemId() == 0) {

			// The storage state is checked only here, once per click, and SaveImageThread writes
			// without checking it again.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {

				activity.showCustomToastMessage("Downloading Image");

				// The download runs on its own thread.
				new SaveImageThread(this, result).start();
			} else {
				// Without mounted storage, activity.action runs on the UI thread instead.
				activity.runOnUiThread(activity.action);
			}

		}
		// Returning false leaves the click unconsumed, so normal menu handling still runs.
		return false;
	}
}
