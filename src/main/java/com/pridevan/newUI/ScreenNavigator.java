/*
 * Opens a screen by number. launchScreen, which web page JavaScript can call, scans the widget
 * list for the first item whose tag parses to the same integer, opens that item through AppState,
 * and finishes the shell whether or not a match was found.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.camera.util.AppState;

public final class ScreenNavigator {

	Context context;

	ScreenNavigator(PVRShell shell, Context context) {
		this.shell = shell;
		this.context = context;
	}

	@JavascriptInterface
	public void launchScreen(String title) {
		boolean screenExists = false;
		ContentItem listItem = null;
		int itemPosition = 0;
		// Find the widget whose numeric tag matches the requested screen
		for (int i = 0; i < shell.widgetList.getItems().size(); i++) {
			listItem = shell.widgetList.getItems().elementAt(i);
			// A non-numeric tag or title throws NumberFormatException and that item is skipped, so
			// a non-numeric title matches nothing.
			try {
				int screenItemTag = Integer.parseInt(listItem.getTag());
				if (Integer.parseInt(title) == screenItemTag) {
					screenExists = true;
					itemPosition = i;
					break;
				}
			} catch (NumberFormatException e) {

			}
		}
		if (screenExists) {
			listItem = shell.widgetList.getItems().elementAt(itemPosition);
			final AppState appState = AppState.getInstance(shell);
			appState.openWidget(shell, listItem, itemPosition, false,
					shell.getIntent());
		}
		shell.finish();

	}

	final PVRShell shell;
}
