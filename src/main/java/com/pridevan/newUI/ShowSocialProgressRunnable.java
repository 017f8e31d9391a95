/*
 * Runnable that shows the social browser's processing overlay with the given message and starts
 * its spinner rotation; it changes views, so it must run on the UI thread.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class ShowSocialProgressRunnable implements Runnable {

	final SocialBrowserActivity socialBrowserActivity;
	private final String message;

	ShowSocialProgressRunnable(SocialBrowserActivity socialBrowserActivity, String message) {
		this.socialBrowserActivity = socialBrowserActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		// The label is rewritten only when its text differs ignoring case, e.g. Loading... over
		// loading... leaves it unchanged.
		if (socialBrowserActivity.processText != null
				&& socialBrowserActivity.processText.getText() != null
				&& !socialBrowserActivity.processText.getText().toString().equalsIgnoreCase(message)) {
			socialBrowserActivity.processText.setText( message);
		}
		// Only an INVISIBLE overlay is shown and animated; one that is already VISIBLE keeps its
		// running spin, and a GONE one stays hidden.
		if (socialBrowserActivity.processingLayout != null
				&& socialBrowserActivity.processingLayout.getVisibility() == View.INVISIBLE) {
			
			socialBrowserActivity.processingLayout.setVisibility( View.VISIBLE);
			// Any earlier rotation is cleared before the freshly loaded one starts, so only one
			// animation runs at a time.
			socialBrowserActivity.processRotateView.clearAnimation();
			Animation rotateAnim = AnimationUtils.loadAnimation(socialBrowserActivity,
					R.anim.videoprocessingrotate);
			socialBrowserActivity.processRotateView.startAnimation( rotateAnim);
			socialBrowserActivity.processRotateView.invalidate();
		}
	}
}
