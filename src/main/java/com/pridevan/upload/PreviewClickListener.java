/*
 * Starts autofocus on the preview activity when the view is clicked, and ignores clicks while a
 * focus pass is still running.
 */
package com.pridevan.upload;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
	final CaptureBackFrontPreview preview;

    PreviewClickListener(CaptureBackFrontPreview preview) {
    	this.preview = preview;
    }

    @Override
    public final void onClick(View v) {
        if (!preview.focusing) preview.startAutoFocus();
    }
}
