/*
 * Runnable that loads javascript:callback("key", "value") into the activity's web view; both texts
 * are escaped by jsText so each stays inside its own double-quoted literal.
 */
package com.pridevan.newUI.webview;

/**
 * Calls a JavaScript callback with two escaped text arguments and no result code.
 */
class JsCallbackKeyValueTask implements Runnable {
		final WebViewActivity activity;
		
		private final String callback;
		private final String resultKey;
		private final String resultValue;

JsCallbackKeyValueTask(WebViewActivity webviewactivity,
				String callback, String resultKey, String resultValue) {
			super();
			this.activity = webviewactivity;
			this.callback = callback;
			this.resultKey = resultKey;
			this.resultValue = resultValue;
		}

		@Override
        public void run() {
         // Skipped once the web view is gone.
         if(activity.web != null)
         {
			activity.web.loadUrl("javascript:" + callback + "(\"" + jsText(resultKey)
					+ "\",\"" + jsText(resultValue) + "\")");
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
