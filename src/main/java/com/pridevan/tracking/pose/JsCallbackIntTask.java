/*
 * Calls a JavaScript function with a single int, using mWebView when non-null and otherwise
 * defaultView, and skipping the call when the chosen view is not visible.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class JsCallbackIntTask implements Runnable
{
	final PoseDetection poseDetection;

	private final String callback;
	private final int result;

	JsCallbackIntTask( PoseDetection poseDetection_, String callback_, int result_ )
	{
		poseDetection = poseDetection_;
		callback = callback_;
		result = result_;
	}

	@Override
	public void run()
	{
		if(this.poseDetection.mWebView!=null)
		{
			if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
			{
				// An int needs no quoting: result 3 with callback cb loads javascript:cb(3).
				this.poseDetection.mWebView.loadUrl("javascript:"+callback+"("+result+")");
			}
		}
		else 
		{
			WebView defaultView = (WebView)this.poseDetection.defaultView;
			if(defaultView!=null)
			{
				if(defaultView.getVisibility()==View.VISIBLE)
				{
					defaultView.loadUrl("javascript:"+callback+"("+result+")");
				}
			}
		}
	}
}
