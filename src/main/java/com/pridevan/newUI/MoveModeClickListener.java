/*
 * Handles the move tab. It highlights the tab, hides the icon panel if it is open, shows a move
 * message, and switches the shell from rotation to translation mode. Both mode flags are written,
 * so after this click translateMode is on and rotationMode is off.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;

final class MoveModeClickListener implements OnClickListener {
	private final LinearLayout firstTab;
	private final LinearLayout secondTab;
	private final LinearLayout thirdTab;
	private final LinearLayout fourthTab;
	private final LinearLayout fifthTab;
	private final LinearLayout sixthTab;

	MoveModeClickListener(final PVRShell shell, final LinearLayout firstTab,
			final LinearLayout secondTab, final LinearLayout thirdTab,
			final LinearLayout fourthTab, final LinearLayout fifthTab,
			final LinearLayout sixthTab) {
		this.shell = shell;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.fourthTab = fourthTab;
		this.fifthTab = fifthTab;
		this.sixthTab = sixthTab;
	}

	@Override
	public final void onClick(final View v) {
		this.firstTab.setBackgroundResource(R.drawable.renderhilite);
		this.secondTab.setBackgroundResource(0);
		this.thirdTab.setBackgroundResource(0);
		this.fourthTab.setBackgroundResource(0);
		this.fifthTab.setBackgroundResource(0);
		this.sixthTab.setBackgroundResource(0);
		System.gc();
		// A null panel is skipped, so the click still switches the mode before the panel has been
		// built.
		if (shell.textureIconsLayout != null
				&& shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
			shell.textureIconsLayout.setVisibility(View.INVISIBLE);
		}
		shell.showToastMessage("move");
		shell.rotationMode = false;
		shell.translateMode = true;
	}

	final PVRShell shell;
}
