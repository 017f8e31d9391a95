/*
 * Shows the loading progress of web pages in the camera activity: a processing bar labelled
 * "Loading..." appears at any progress other than 100 and is hidden at 100.
 */
package com.pridevan.upload;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class UploadWebChromeClient extends WebChromeClient {
	
	final UploadCustomCamera camera;
	
	public UploadWebChromeClient(UploadCustomCamera camera) {
		this.camera = camera;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			camera.hideProcessingBar();
		} else {
			camera.showProcessingBar("Loading...");
		}
		super.onProgressChanged(view, progress);
	}

}
