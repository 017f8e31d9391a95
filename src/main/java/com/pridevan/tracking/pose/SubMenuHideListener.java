/*
 * When the sub menu's hide animation ends, makes the layout invisible and clears its animation,
 * then destroys the sub menu buttons.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.view.animation.Animation;

class SubMenuHideListener implements Animation.AnimationListener
{
	final PoseDetection poseDetection;

	SubMenuHideListener( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void onAnimationEnd(Animation anim)
	{
		this.poseDetection.m3dSubMenuLayout.setVisibility(View.INVISIBLE);
		this.poseDetection.m3dSubMenuLayout.clearAnimation();
		// The buttons are destroyed only after the animation has run, so they stay on screen while
		// it plays.
		this.poseDetection.destroy3dSubMenuButton();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		//NADA
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// NADA
	}
}
