/*
 * Loads a javascript: URL that calls the named page function with an integer and a double-quoted
 * string inserted as given, so f, 1 and a give javascript:f(1,"a").
 */
package com.pridevan.upload;

final class JsIntStringCall implements Runnable {
    final UploadCustomCamera camera;
    private final String functionName;
    private final int arg1;
    private final String arg2;

	JsIntStringCall(final UploadCustomCamera customCamera, final String name, final int params1, final String params2) {
		camera = customCamera;
		functionName = name;
		arg1 = params1;
		arg2 = params2;
	}

	@Override
	public final void run() {
		if (camera.webView != null) {
			camera.webView.loadUrl("javascript:" + functionName + "(" + arg1 + ",\""
					+ arg2 + "\")");
		}
	}
}
