/*
 * Forwards WebView load progress to the owning SocialBrowserActivity, showing its "Loading..." bar
 * for every value below 100 and hiding it at exactly 100.
 */
package com.pridevan.newUI;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @category Android UI Block
 */
final class SocialBrowserChromeClient extends WebChromeClient {

	final SocialBrowserActivity activity;

	SocialBrowserChromeClient(SocialBrowserActivity theSocialBrowserActivity) {

		activity = theSocialBrowserActivity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	SocialBrowserChromeClient(SocialBrowserActivity theSocialBrowserActivity, byte marker) {

		this(theSocialBrowserActivity);
	}

	@Override
	public final void onProgressChanged(WebView theWebView, int theProgress) {

		if(theProgress == 100) {
			activity.hideProcessingBar();
		} else {
			activity.showProcessingBar("Loading...");
		}
		super.onProgressChanged(theWebView, theProgress);
	}
}
