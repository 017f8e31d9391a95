/*
 * Completes the sub menu slide-in by hiding the main 3D menu and clearing the sub menu's animation
 * when it ends. It reaches the activity through the MenuItemClickListener that created it.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.view.animation.Animation;

class SubMenuShowListener implements Animation.AnimationListener
{
	final MenuItemClickListener menuItemClickListener;

	SubMenuShowListener( MenuItemClickListener menuItemClickListener_ )
	{
		menuItemClickListener = menuItemClickListener_;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.menuItemClickListener.poseDetection.m3dMenuLayout.setVisibility(View.INVISIBLE);
		this.menuItemClickListener.poseDetection.m3dSubMenuLayout.clearAnimation();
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
