/*
 * Runnable that loads a javascript: call with six arguments into the activity's web view: two
 * groups of code, key and value, with the texts escaped by jsText.
 */
package com.pridevan.newUI.webview;

/**
 * Calls a JavaScript callback with two groups of code, key and value.
 */
class JsCallbackTwoResultsTask implements Runnable {
	final WebViewActivity activity;
	private final String callback;
	private final int resultCode;
	private final String resultKey;
	private final String resultValue;
	private final int resultCode1;
	private final String resultKey1;
	private final String resultValue1;

	/**
	 * The first three arguments form the first group and the last three the second, passed to
	 * JavaScript in the same order.
	 */
	JsCallbackTwoResultsTask(WebViewActivity webviewactivity,
			String callbackName, int firstCode, String firstKey, String firstValue,
			int secondCode, String secondKey, String secondValue) {
		super();
		activity = webviewactivity;
		callback = callbackName;
		resultCode = firstCode;
		resultKey = firstKey;
		resultValue = firstValue;
		resultCode1 = secondCode;
		resultKey1 = secondKey;
		resultValue1 = secondValue;
	}

	/**
	 * For example, cb with 1, "a", "x" and 2, "b", "y" loads javascript:cb(1,"a","x","2","b","y").
	 */
	@Override
    public void run() {
         // Skipped once the web view is gone.
         if(activity.web != null)
         {
		// The first code goes in as a JavaScript number and the second as a quoted string. Callers
		// must expect that difference.
		activity.web.loadUrl("javascript:" + callback + "(" + resultCode
				+ ",\"" + jsText(resultKey) + "\",\"" + jsText(resultValue) + "\",\""
				+ resultCode1 + "\",\"" + jsText(resultKey1) + "\",\"" + jsText(resultValue1)
				+ "\")");
         }
	}

	private static String jsText(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == ' ') {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}
}
