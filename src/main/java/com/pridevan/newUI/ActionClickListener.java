/*
 * Click handler that, when the current screen has a code, hands that code to a new ScreenNavigator
 * to open the matching screen.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.View.OnClickListener;

final class ActionClickListener implements OnClickListener {
	ActionClickListener(final PVRShell shell) {
		this.shell = shell;
	}

	@Override
	public final void onClick(final View v) {
		// A null, empty or whitespace-only code does nothing, so the shell is neither navigated
		// nor finished.
		if (shell.currentScreen.getCode() != null
				&& shell.currentScreen.getCode().trim().length() != 0) {
			new ScreenNavigator(shell, shell).launchScreen(shell.currentScreen.getCode());
		}
	}

	final PVRShell shell;
}
