/*
 * Finishes the 3D menu expand: when its animation ends, marks the menu expanded, switches the
 * bottom bar button to its collapse image and clears the layout's animation.
 */
package com.pridevan.tracking.pose;

import android.view.animation.Animation;

import com.pridevan.sandesh.R;

class MenuExpandListener implements Animation.AnimationListener
{
	final PoseDetection poseDetection;

	MenuExpandListener( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
   	public void onAnimationEnd(Animation arg0)
   	{
		// isMenuExpanded becomes true only here, after the animation has finished, not when it
		// starts.
		this.poseDetection.isMenuExpanded = true;	           	
    	this.poseDetection.mBottombar_expand.setImageResource(R.drawable.sio2static_bottombar_collapse);	    	
    	this.poseDetection.m3dMenuLayout.clearAnimation();
   	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		// NADA	
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		// NADA	
	}
}
