/*
 * Runnable that hides the SocialBrowserActivity processing layout with INVISIBLE, which keeps its
 * space in the layout; a null layout is simply skipped.
 */
package com.pridevan.newUI;

import android.view.View;

/**
 * @category Android UI Block
 */
final class SocialBrowserHideTask implements Runnable {

	final SocialBrowserActivity activity;

	SocialBrowserHideTask(SocialBrowserActivity theSocialBrowserActivity) {

		activity = theSocialBrowserActivity;
	}

	@Override
	public final void run() {
		if(activity.processingLayout != null) {
			activity.processingLayout.setVisibility(View.INVISIBLE);
		}
	}
}
