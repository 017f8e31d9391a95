/*
 * Calls a named page function with one integer by loading a javascript: URL in the activity's
 * WebView, so name f and 3 load javascript:f(3).
 */
package com.pridevan.upload;

final class JsIntCall implements Runnable {
    final UploadCustomCamera camera;
    private final String functionName;
    private final int arg;

	JsIntCall(final UploadCustomCamera customCamera, final String name, final int params) {
		camera = customCamera;
		functionName = name;
		arg = params;
	}

	@Override
	public final void run() {
		if (camera.webView != null) {
			camera.webView.loadUrl("javascript:" + functionName + "(" + arg + ")");
		}
	}
}
