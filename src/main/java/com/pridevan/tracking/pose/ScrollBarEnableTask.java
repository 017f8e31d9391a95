/*
 * Turns both scroll bars back on for the page view, choosing mWebView when it is non-null and
 * otherwise defaultView, and acting only when the chosen view is visible.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class ScrollBarEnableTask implements Runnable
{
	final PoseDetection poseDetection;

	ScrollBarEnableTask( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run()
	{
		// Exceptions, such as defaultView not being a WebView, are swallowed, leaving the bars as
		// they were.
		try
		{
			if(this.poseDetection.mWebView!=null)
			{
				if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
				{
					this.poseDetection.mWebView.setHorizontalScrollBarEnabled(true);
					this.poseDetection.mWebView.setVerticalScrollBarEnabled(true);
				}
			}
			else
			{
				WebView defaultView = (WebView)this.poseDetection.defaultView;
				if(defaultView!=null)
				{
					if(defaultView.getVisibility()==View.VISIBLE)
					{
						defaultView.setHorizontalScrollBarEnabled(true);
						defaultView.setVerticalScrollBarEnabled(true);
					}
				}
			}
		}
		catch(Exception e)
		{
			// NADA
		}
	}
}
