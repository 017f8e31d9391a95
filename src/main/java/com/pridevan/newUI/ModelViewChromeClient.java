/*
 * Maps WebView load progress to the processing bar. A progress of 100 hides it and any other value
 * shows it with "Loading...", so progress 40 then 100 shows the bar and then hides it.
 */
package com.pridevan.newUI;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ModelViewChromeClient extends WebChromeClient {
	final ModelView view;

	public ModelViewChromeClient(ModelView modelview) {
		view = modelview;
	}

	@Override
	public final void onProgressChanged(WebView webview, int progress) {
		super.onProgressChanged(webview, progress);
		if (progress == 100)
			view.hideProcessingBar();
		else
			view.showProcessingBar("Loading...");
	}
}
