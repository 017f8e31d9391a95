/*
 * Passes three doubles to a named JavaScript function in the visible page view, using mWebView
 * when it exists and defaultView only when it is null.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class JsCallbackXyzTask implements Runnable
{
	final PoseDetection poseDetection;

	private final double x;
	private final double y;
	private final double z;
	private final String callback;

	JsCallbackXyzTask( PoseDetection poseDetection_, String callback_, double x_, double y_, double z_ )
	{
		poseDetection = poseDetection_;
		callback = callback_;
		x = x_;
		y = y_;
		z = z_;
	}

	@Override
	public void run()
	{
		if(this.poseDetection.mWebView!=null)
		{
			if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
			{
				// Doubles print in Java form, so x=1.5, y=0, z=-2 gives
				// javascript:cb(1.5,0.0,-2.0), which JavaScript reads as numbers.
				this.poseDetection.mWebView.loadUrl("javascript:"+callback+"("+x+","+y+","+z+")");
			}
		}
		else
		{
			WebView defaultView = (WebView)this.poseDetection.defaultView;

			if(defaultView!=null)
			{
				if(defaultView.getVisibility()==View.VISIBLE)
				{
					defaultView.loadUrl("javascript:"+callback+"("+x+","+y+","+z+")");
				}
			}
		}
	}
}
