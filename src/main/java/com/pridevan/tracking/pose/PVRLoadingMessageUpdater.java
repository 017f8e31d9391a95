/*
 * Runnable that PVRLoading.showProcessingBar posts to the UI thread. It replaces the label only
 * when the new text differs ignoring case. On the first run, while the panel is still invisible,
 * it shows the panel and starts the spinner rotation.
 */
package com.pridevan.tracking.pose;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

class PVRLoadingMessageUpdater implements Runnable
{
	final PVRLoading activity;
	private final String m;

	PVRLoadingMessageUpdater( PVRLoading activity, String m )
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
			// The visibility check limits this to the first run; clearing first stops any earlier
			// animation on the view.
			activity.mProcessRotate.clearAnimation();
			Animation rotation1 = AnimationUtils.loadAnimation( activity, R.anim.videoprocessingrotate );
			activity.mProcessRotate.startAnimation( rotation1 );
			activity.mProcessRotate.invalidate();
		}
	}


}
