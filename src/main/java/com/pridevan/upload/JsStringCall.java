/*
 * Loads a javascript: URL that calls the named page function with one double-quoted string, so f
 * and a give javascript:f("a"); nothing happens without a WebView.
 */
package com.pridevan.upload;

final class JsStringCall implements Runnable {
    final UploadCustomCamera camera;
    private final String functionName;
    private final String arg;

	JsStringCall(final UploadCustomCamera customCamera, final String name, final String params) {
		camera = customCamera;
		functionName = name;
		arg = params;
	}

	@Override
	public final void run() {
		if (camera.webView != null) {
			camera.webView.loadUrl("javascript:" + functionName + "(\"" + arg + "\")");
		}
	}
}
