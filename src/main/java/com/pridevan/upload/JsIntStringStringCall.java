/*
 * Loads a javascript: URL that calls the named page function with an integer and two double-quoted
 * strings, so f, -1, na and na give javascript:f(-1,"na","na"); nothing happens without a WebView.
 */
package com.pridevan.upload;

final class JsIntStringStringCall implements Runnable {
    final UploadCustomCamera camera;
    private final String functionName;
    private final int arg1;
    private final String arg2, arg3;

	JsIntStringStringCall(final UploadCustomCamera customCamera, final String name, final int params1, final String params2, final String params3) {
		camera = customCamera;
		functionName = name;
		arg1 = params1;
		arg2 = params2;
		arg3 = params3;
	}

	@Override
	public final void run() {
		if (camera.webView != null) {
			camera.webView.loadUrl("javascript:" + functionName + "(" + arg1 + ",\""
					+ arg2 + "\",\"" + arg3 + "\")");
		}
	}
}
