/*
 * Sends a single string to a named JavaScript function through mWebView, or through defaultView
 * only when mWebView is null; a view that is not visible gets no call.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class JsCallbackStringTask implements Runnable
{
	final PoseDetection poseDetection;

	private final String callback;
	private final String result;

	JsCallbackStringTask( PoseDetection poseDetection_, String callback_, String result_ )
	{
		poseDetection = poseDetection_;
		callback = callback_;
		result = result_;
	}

	// Escapes a value so it stays inside a double-quoted JavaScript string literal
	private static String escapeForJs(String value)
	{
		if(value==null)
		{
			return null;
		}
		// Order matters: escaping backslashes after quotes would turn \" into \\\", which ends the
		// JavaScript string early.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void run()
	{
		if(this.poseDetection.mWebView!=null)
		{
			if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
			{
				 // A null result reaches the page as the string "null".
				 this.poseDetection.mWebView.loadUrl("javascript:"+callback+"(\""+escapeForJs(result)+"\")");
			}
		}
		else 
		{
			WebView defalutView = (WebView)this.poseDetection.defaultView;
			if(defalutView!=null)
			{
				if(defalutView.getVisibility()==View.VISIBLE)
				{
					defalutView.loadUrl("javascript:"+callback+"(\""+escapeForJs(result)+"\")");
				}
			}
		}
	}
}
