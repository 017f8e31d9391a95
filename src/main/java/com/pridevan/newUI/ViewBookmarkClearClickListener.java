/*
 * Shows a confirmation overlay asking whether to clear bookmarks. The overlay is inflated into the
 * Viewbookmark frame with its yes and no buttons wired to the confirm listeners, which reach the
 * screen through this listener.
 */
package com.pridevan.newUI;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.sandesh.R;

/**
 * @category Android UI Block
 */
final class ViewBookmarkClearClickListener implements View.OnClickListener {

	final Viewbookmark bookmark;

	ViewBookmarkClearClickListener(Viewbookmark theViewbookmark) {

		bookmark = theViewbookmark;
	}

	@Override
	public final void onClick(View theView) {
		// The pressed image stays until the no listener restores it.
		bookmark.deleteAllButton.setImageResource(R.drawable.delete_all_btn_down);
		// The overlay is built only while overlayLayout is null; both confirm listeners reset it
		// to null, so the next click inflates a fresh one.
		if(bookmark.overlayLayout == null) {

			bookmark.overlayLayout = (LinearLayout) bookmark.inflator.inflate(R.layout.closeapplayout, null);
			((TextView) bookmark.overlayLayout.findViewById(R.id.inline_header)).setText("Do you want to clear bookmarks?");
			final Button exitButton = (Button) bookmark.overlayLayout.findViewById(R.id.closeappyes);
			final Button cancelButton = (Button) bookmark.overlayLayout.findViewById(R.id.closeappno);
			exitButton.setOnClickListener(new ViewBookmarkConfirmYesListener(this));
			cancelButton.setOnClickListener(new ViewBookmarkConfirmNoListener(this));
			// Height is 40% of screen width and width is screen width minus 60; a 480-pixel-wide
			// screen gives a 420 by 192 overlay centred in the frame.
			final int height = (AppState.getInstance(bookmark).screenWidth * 40) / 100;
			final FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(AppState.getInstance(bookmark).screenWidth - 60, height, Gravity.CENTER);
			bookmark.overlayLayout.setLayoutParams(lParams);
			bookmark.frame.addView(bookmark.overlayLayout);
		}
		bookmark.overlayLayout.setVisibility(View.VISIBLE);

	}
}
