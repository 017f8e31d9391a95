/*
 * On each navigation, counts how often each pair of the first two query values has been loaded,
 * then leaves the load decision to the default WebViewClient behaviour.
 */
package com.pridevan.newUI;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevan.upload.StringSplitter;

public final class ModelViewWebClient extends WebViewClient {
	final ModelView view;

	public ModelViewWebClient(ModelView modelview) {
		view = modelview;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		int count = 0;
		String urlParts[] = StringSplitter.split(url, "?", 1);
		String params[] = StringSplitter.split(urlParts[1], "&", StringSplitter.countOccurrences(urlParts[1], "&"));
		String keys[] = new String[params.length];
		String values[] = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			String pair[] = StringSplitter.split(params[i], "=", 1);
			keys[i] = pair[0];
			// A parameter without a value leaves its slot in values as null.
			if (pair[1] != null)
				values[i] = pair[1];
		}
		// Counts how often each pair of the first two query values is loaded
		try {
			// Values "a" and "b" give the key "a,b", and a second load with the same pair raises
			// its count from 1 to 2. Any failure here, such as fewer than two parameters, is
			// printed and ignored, so navigation still goes ahead.
			view.captureKey = values[0] + "," + values[1];
			if (view.eventCounts.containsKey(view.captureKey))
				count = view.eventCounts.get(view.captureKey).intValue();
			view.eventCounts.put(view.captureKey, (Integer) (count + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The default result lets the WebView load the URL itself.
		return super.shouldOverrideUrlLoading(webview, url);
	}
}
