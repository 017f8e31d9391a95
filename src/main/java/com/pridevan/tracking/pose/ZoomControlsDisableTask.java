/*
 * Turns off built-in zoom controls on the visible page view, using mWebView when it is non-null
 * and otherwise defaultView.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.webkit.WebView;

class ZoomControlsDisableTask implements Runnable
{
	final PoseDetection poseDetection;

	ZoomControlsDisableTask( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void run()
	{
		// All exceptions, including a ClassCastException from the defaultView cast, are swallowed,
		// so the zoom settings stay as they were.
		try
		{
			if(this.poseDetection.mWebView!=null)
			{
				if(this.poseDetection.mWebView.getVisibility()==View.VISIBLE)
				{
					this.poseDetection.mWebView.getSettings().setBuiltInZoomControls(false);
				}
			}
			else 
			{
				WebView defaultView = (WebView)this.poseDetection.defaultView;
				if(defaultView!=null)
				{
					if(defaultView.getVisibility()==View.VISIBLE)
					{
						defaultView.getSettings().setBuiltInZoomControls(false);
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
