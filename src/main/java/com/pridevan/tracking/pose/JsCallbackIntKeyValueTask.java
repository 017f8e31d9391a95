/*
 * Calls a JavaScript function in the page with an int code and a key/value string pair. The call
 * goes to mWebView when it exists, and to defaultView only when mWebView is null; a hidden target
 * gets nothing.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class JsCallbackIntKeyValueTask implements Runnable
{
	final PoseDetection poseDetection;

	private final String callback;
	private final int resultcode;
	private final String resultkey;
	private final String resultvalue;

	JsCallbackIntKeyValueTask( PoseDetection poseDetection_, String callback_, int resultcode_, String resultkey_, String resultvalue_ )
	{
		poseDetection = poseDetection_;
		callback = callback_;
		resultcode = resultcode_;
		resultkey = resultkey_;
		resultvalue = resultvalue_;
	}

	// Escapes a value so it stays inside a double-quoted JavaScript string literal
	private static String escapeForJs(String value)
	{
		if(value==null)
		{
			return null;
		}
		// Backslashes are escaped first so the backslashes added for quotes and line breaks are
		// not doubled; for example a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void run()
	{
		if(this.poseDetection.mWebView!=null)
		{
			if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
			{
				// callback is inserted unescaped, so it must already be a valid function name; a
				// null key or value becomes the text null inside quotes.
				this.poseDetection.mWebView.loadUrl("javascript:"+callback+"("+resultcode+",\""+escapeForJs(resultkey)+"\",\""+escapeForJs(resultvalue)+"\")");
			}
		}
		else
		{
			WebView defaultView = (WebView)this.poseDetection.defaultView;

			if(defaultView!=null)
			{
				if(defaultView.getVisibility()==View.VISIBLE)
				{
					defaultView.loadUrl("javascript:"+callback+"("+resultcode+",\""+escapeForJs(resultkey)+"\",\""+escapeForJs(resultvalue)+"\")");
				}
			}
		}
	}
}
