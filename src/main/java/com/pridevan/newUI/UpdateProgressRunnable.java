/*
 * Runnable that shows the processing overlay with a given message and starts its rotating spinner.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridevan.sandesh.R;

final class UpdateProgressRunnable implements Runnable {
	UpdateProgressRunnable(final PVRShell pvrShell, final String s) {
		shell = pvrShell;
		text = s;
	}

	@Override
	public final void run() {
		if (shell.processingText != null
				&& shell.processingText.getText() != null) {
			// The text is set only when it differs ignoring case, e.g. Loading after LOADING keeps
			// the old casing.
			if (!shell.processingText.getText().toString()
					.equalsIgnoreCase(text)) {
				shell.processingText.setText(text);
			}
		}
		// Only an INVISIBLE overlay is shown and has its animation restarted. One that is already
		// visible keeps its running animation, and a GONE one stays hidden.
		if (shell.processingLayout != null
				&& shell.processingLayout.getVisibility() == View.INVISIBLE) {
			shell.processingLayout.setVisibility(View.VISIBLE);
			shell.processRotateLayout.clearAnimation();
			final Animation rotateAnim = AnimationUtils.loadAnimation(shell,
					R.anim.videoprocessingrotate);
			shell.processRotateLayout.startAnimation(rotateAnim);
			shell.processRotateLayout.invalidate();
		}
	}

	final PVRShell shell;
	private final String text;
}
