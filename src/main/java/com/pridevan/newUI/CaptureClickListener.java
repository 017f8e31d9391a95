/*
 * Handles the capture tab: it highlights the tab, counts the use, hides the icon panel and arms a
 * screen capture. It works through static flags on PVRShell. cameraAvailable acts as a busy flag,
 * so a second tap while a capture is pending only shows a message. SaveScreenshotThread clears
 * cameraAvailable again once its save succeeds or fails.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;

final class CaptureClickListener implements OnClickListener {
	private final LinearLayout firstTab;
	private final LinearLayout secondTab;
	private final LinearLayout thirdTab;
	private final LinearLayout fourthTab;
	private final LinearLayout fifthTab;
	private final LinearLayout sixthTab;

	CaptureClickListener(final PVRShell pvrShell,
			final LinearLayout firstTab, final LinearLayout secondTab,
			final LinearLayout thirdTab, final LinearLayout fourthTab,
			final LinearLayout fifthTab, final LinearLayout sixthTab) {
		this.shell = pvrShell;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.fourthTab = fourthTab;
		this.fifthTab = fifthTab;
		this.sixthTab = sixthTab;
	}

	@Override
	public final void onClick(final View v) {
		int usageCount;
		this.firstTab.setBackgroundResource(R.drawable.renderhilite);
		this.secondTab.setBackgroundResource(0);
		this.thirdTab.setBackgroundResource(0);
		this.fourthTab.setBackgroundResource(0);
		this.fifthTab.setBackgroundResource(0);
		this.sixthTab.setBackgroundResource(0);
		// The key joins capture, the widget name and the model name with commas, e.g.
		// capture,camera,m1. The count starts at 1 on first use.
		shell.usageKey = "capture," + shell.widgetName + ","
				+ shell.modelName;
		if (shell.usageCounts.containsKey(shell.usageKey)) {
			usageCount = shell.usageCounts.get(shell.usageKey);
		} else {
			usageCount = 0;
		}
		shell.usageCounts.put(shell.usageKey, ++usageCount);
		System.gc();
		if (shell.textureIconsLayout != null) {
			if (shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
				shell.textureIconsLayout.setVisibility(View.INVISIBLE);
			}
		}
		// Only the first tap arms a capture; cameraAvailable then stays true until the save path
		// resets it to false.
		if (!PVRShell.cameraAvailable) {
			PVRShell.cameraAvailable = true;
			shell.showToastMessage("capturing screen");
			PVRShell.previewRunning = true;
		} else {
			shell.showToastMessage("capturing screen In Progress");
		}
	}

	final PVRShell shell;
}
