/*
 * Handles a tap on one background icon built by BackgroundMenuClickListener, using its index into
 * the shell's parallel mapPointers and mapPoints lists. While the icon panel is visible, it raises
 * a usage count for the chosen entry. It then either starts the camera preview or loads a back
 * texture file, and finally hides the panel.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;

import com.camera.CameraManager;

final class BackgroundItemClickListener implements OnClickListener {
	private final int index;

	BackgroundItemClickListener(final BackgroundMenuClickListener parent,
			final int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public final void onClick(final View v) {
		if (parent.shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
			int usageCount;
			parent.shell.widgetName = parent.shell.mapPointers.elementAt(index);
			// The colour entry ffffff is counted under the name camera.
			if (parent.shell.widgetName.equalsIgnoreCase("ffffff")) {
				parent.shell.widgetName = "camera";
			}
			// The key joins the widget name and the model name with a comma, e.g. camera and m1
			// give camera,m1.
			parent.shell.usageKey = new StringBuilder()
					.append(parent.shell.widgetName).append(",")
					.append(parent.shell.modelName).toString();
			if (parent.shell.usageCounts.containsKey(parent.shell.usageKey)) {
				usageCount = parent.shell.usageCounts
						.get(parent.shell.usageKey);
			} else {
				usageCount = 0;
			}
			// The pre-increment stores the new value, so the first use of a key stores 1.
			parent.shell.usageCounts.put(parent.shell.usageKey, ++usageCount);
			// A label of "camera" in any case starts the live preview. Any other label loads that
			// file from PF as the back texture.
			if (parent.shell.mapPoints.elementAt(index).toLowerCase()
					.equals("camera")) {
				CameraManager.getInstance().startPreview();
				PVRShell.makeTransparent();
				PVRShell.backTextureLoaded = false;
			} else {
				PVRShell.backTextureLoaded = true;
				PVRShell.loadBackTexture(parent.shell.PF
						+ parent.shell.mapPoints.elementAt(index));
				try {
					// This blocks the calling thread for one second after the load starts, and an
					// interrupt during the wait is ignored.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}

			parent.shell.textureIconsLayout.setVisibility(View.INVISIBLE);
		}
	}

	final BackgroundMenuClickListener parent;
}
