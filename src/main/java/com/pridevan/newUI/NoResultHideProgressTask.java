/*
 * Runnable that hides the no-result screen's processing layout and stops its spinner. It does
 * nothing while processingLayout is null.
 */
package com.pridevan.newUI;

import android.view.View;

final class NoResultHideProgressTask implements Runnable {
	final Noresultfound activity;
	
	NoResultHideProgressTask(Noresultfound activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.processingLayout != null) {
			activity.processingLayout.setVisibility(View.INVISIBLE);
			activity.processRotate.clearAnimation();
		}	
	}
}
