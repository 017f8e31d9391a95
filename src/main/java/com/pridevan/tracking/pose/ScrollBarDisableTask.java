/*
 * Hides both scroll bars of the page view: mWebView when it is non-null and visible, otherwise
 * defaultView when mWebView is null and defaultView is visible.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class ScrollBarDisableTask implements Runnable
{
	final PoseDetection poseDetection;

	ScrollBarDisableTask( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run()
	{

		// Any exception, including a failed cast of defaultView to WebView, is caught and ignored,
		// so the scroll bars stay unchanged on failure.
		try
		{
			if(this.poseDetection.mWebView!=null)
			{
				if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
				{
					this.poseDetection.mWebView.setHorizontalScrollBarEnabled(false);
					this.poseDetection.mWebView.setVerticalScrollBarEnabled(false);
				}
			}
			else
			{
				WebView defaultView = (WebView)this.poseDetection.defaultView;

				if(defaultView!=null)
				{
					if(defaultView.getVisibility()==View.VISIBLE)
					{
						defaultView.setHorizontalScrollBarEnabled(false);
						defaultView.setVerticalScrollBarEnabled(false);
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
