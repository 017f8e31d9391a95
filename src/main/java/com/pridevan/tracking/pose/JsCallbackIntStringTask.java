/*
 * Calls a JavaScript function in the page with an int result code and one string. mWebView is used
 * when non-null, and defaultView only when mWebView is null. Nothing runs unless the chosen view
 * is visible.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class JsCallbackIntStringTask implements Runnable
{
	final PoseDetection poseDetection;

	private final String callback;
	private final int resultcode;
	private final String resultdata;

	JsCallbackIntStringTask( PoseDetection poseDetection_, String callback_, int resultcode_, String resultdata_ )
	{
		poseDetection = poseDetection_;
		callback = callback_;
		resultcode = resultcode_;
		resultdata = resultdata_;
	}

	// Escapes a value so it stays inside a double-quoted JavaScript string literal
	private static String escapeForJs(String value)
	{
		if(value==null)
		{
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void run()
	{
		if(this.poseDetection.mWebView!=null)
		{
			if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
			{
				// With resultcode 2 and data ok, the loaded URL is javascript:callback(2,"ok");
				// null data is sent as "null".
				this.poseDetection.mWebView.loadUrl("javascript:"+callback+"("+resultcode+",\""+escapeForJs(resultdata)+"\")");

			}
		}
		else
		{
			// defaultView must be a WebView here; the cast throws ClassCastException otherwise.
			WebView defaultView = (WebView)this.poseDetection.defaultView;

			if(defaultView!=null)
			{
				if(defaultView.getVisibility()==View.VISIBLE)
				{
					defaultView.loadUrl("javascript:"+callback+"("+resultcode+",\""+escapeForJs(resultdata)+"\")");
				}
			}
		}
	}
}
