/*
 * Click listener that takes a click and does nothing, for views that must accept clicks without
 * acting.
 */
package com.pridevan.tracking.pose;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final PoseDetection poseDetection;
	
	EmptyClickListener( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}
	
	@Override
	public void onClick(View arg0)
	{
		// NADA
	}
}
