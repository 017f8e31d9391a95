/*
 * Runnable posted to the UI thread by PoseWait.showProcessingBar. It replaces the label only when
 * the text differs ignoring case, and on the first run shows the panel and starts the spinner.
 * Unlike the PVRLoading updater, it then restarts the landscape label rotation on every run.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

class PoseWaitMessageUpdater implements Runnable
{
	final PoseWait activity;
	private final String m;
	
	PoseWaitMessageUpdater( PoseWait activity, String m )
	{
		this.activity = activity;
		this.m = m;
	}
	
	@Override
	public void run() {
		if( activity.mProcessTextView != null && activity.mProcessTextView.getText() != null
				&& !activity.mProcessTextView.getText().toString().equalsIgnoreCase(m))
		{
			activity.mProcessTextView.setText( m );
		}
		if( activity.showProcessing != null && activity.showProcessing.getVisibility() == View.INVISIBLE )
		{
			activity.showProcessing.setVisibility( View.VISIBLE );
			activity.mProcessRotate.clearAnimation();
			Animation rotation1 = AnimationUtils.loadAnimation( activity, R.anim.videoprocessingrotate );
			activity.mProcessRotate.startAnimation( rotation1 );
			activity.mProcessRotate.invalidate();
		}
		// Runs last, so the panel is already visible on the first call and the visibility check
		// inside passes.
		activity.rotateProcessingBarLandscape();
	}


}
