/*
 * When the grid's opening animation ends, shows the grid and hides btnToShow. Each current grid
 * child is then hidden and passed to attachAnimToOpenView.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.view.animation.Animation;

class GridAnimationListener implements Animation.AnimationListener 
{
	final PoseDetection poseDetection;

	GridAnimationListener( PoseDetection poseDetection_ )
	{
		poseDetection = poseDetection_;
	}

	@Override
	public void onAnimationEnd(Animation arg0) 
	{
		this.poseDetection.gridView.invalidate();
		this.poseDetection.gridView.setVisibility(View.VISIBLE);

		this.poseDetection.btnToShow.setVisibility(View.GONE);
		
		// getChildCount counts only the child views laid out now, while getCount counts all
		// adapter items, so the loop below touches only the former.
		System.out.println("MenuLauncherActivity.onAnimationEnd() : gridView.getChildCount() : "+this.poseDetection.gridView.getChildCount());
		System.out.println("MenuLauncherActivity.onAnimationEnd() : gridView.getCount() : "+this.poseDetection.gridView.getCount());
		for(int i =0 ; i< this.poseDetection.gridView.getChildCount();i++)
		{
			View view = this.poseDetection.gridView.getChildAt(i);
			view.setVisibility(View.INVISIBLE);
			this.poseDetection.attachAnimToOpenView(view);
		}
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
