/*
 * Click handler for one child icon in the custom menu built by MenuToggleListener. If the panel is
 * still visible, it hides the panel and tags the shell's intent with parent screen 3 and
 * parentWidgetIndex. It then asks AppState to open the chosen item.
 */
package com.pridevan.newUI;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.camera.util.AppState;

final class MenuItemClickListener implements OnClickListener {
	private final ContentItem listValue1;

	MenuItemClickListener(final MenuToggleListener parent,
			final ContentItem listValue1) {
		this.parent = parent;
		this.listValue1 = listValue1;
	}

	@Override
	public final void onClick(final View v) {
		if (parent.shell.textureIconsLayout.getVisibility() == View.VISIBLE) {
			parent.shell.textureIconsLayout.setVisibility(View.INVISIBLE);
			// The shell's own intent is changed and passed on, so the added extras stay on it.
			final Intent parentIntent = parent.shell.getIntent();
			parentIntent
					.putExtra("PARENT_SCREEN_ID", 3);
			parentIntent.putExtra("PARENT_WIDGET_INDEX",
					parent.shell.parentWidgetIndex);
			final AppState appState = AppState.getInstance(parent.shell);
			appState.openWidget(parent.shell, this.listValue1,
					parent.shell.parentWidgetIndex, true, parentIntent);

		}
	}

	final MenuToggleListener parent;
}
