/*
 * Shows a long toast on the share screen whose view is the screen's shared tooltip view, with the
 * message placed in its tip text.
 */
package com.pridevan.newUI;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	private final String message;
	final GalleryShare share;

	ShowToastRunnable(GalleryShare share, String message) {
		this.share = share;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast toast = new Toast(share);
		toast.setDuration(Toast.LENGTH_LONG);
		share.toolTipView.setTipText(message);
		toast.setView(share.toolTipView);
		toast.show();
	}
}
