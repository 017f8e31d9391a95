/*
 * Reveals the controls of a Sio2Viewer according to the flags of its metaDataController. It only
 * ever sets views VISIBLE and never hides one, so a control that is already shown stays shown even
 * if its flag is now off.
 */
package com.garritor.staticmodel;

import android.view.View;

class ShowButtonsTask implements Runnable {
    /**
     * The viewer whose views and metadata run reads; it is set once in the constructor.
     */
    final Sio2Viewer viewer;

    ShowButtonsTask(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Shows the controls the metadata allows. With no metaDataController only the close button
     * appears, and any view that is null is skipped.
     */
    public void run() {
        // getScreenshotEnabled returns an int; any non-zero value counts as enabled.
        if (this.viewer.buttonScreenshot != null && this.viewer.metaDataController != null && this.viewer.metaDataController.getScreenshotEnabled() != 0) {
            this.viewer.buttonScreenshot.setVisibility(View.VISIBLE);
        }
        // Each check is written as a negated OR, so the null checks short-circuit and the getter
        // runs only when both the view and the controller exist.
        if (!(this.viewer.mZoomSeekBar == null || this.viewer.metaDataController == null || !this.viewer.metaDataController.getScalingEnabled())) {
            this.viewer.mZoomSeekBar.setVisibility(View.VISIBLE);
        }
        if (!(this.viewer.buttonTranslate == null || this.viewer.metaDataController == null || !this.viewer.metaDataController.getTranslationEnabled())) {
            this.viewer.buttonTranslate.setVisibility(View.VISIBLE);
        }
        if (!(this.viewer.buttonRotate == null || this.viewer.metaDataController == null || !this.viewer.metaDataController.getRotationEnabled())) {
            this.viewer.buttonRotate.setVisibility(View.VISIBLE);
        }
        if (this.viewer.buttonClose != null) {
            this.viewer.buttonClose.setVisibility(View.VISIBLE);
        }
        // The expand button appears only when the main control menu has at least one entry.
        if (!(this.viewer.mBottombar_expand == null || this.viewer.metaDataController == null || this.viewer.metaDataController.getMainControlerMenu().size() == 0)) {
            this.viewer.mBottombar_expand.setVisibility(View.VISIBLE);
        }
    }
}
