/*
 * Seek bar listener that maps the zoom bar's progress to the viewer's currentZoom; touch start and
 * stop do nothing.
 */
package com.garritor.staticmodel;

import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Sio2Viewer viewer;

    ZoomSeekBarListener(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    public void onStopTrackingTouch(SeekBar arg0) {
    }

    public void onStartTrackingTouch(SeekBar arg0) {
    }

    /**
     * Runs for changes made in code as well as by touch, because fromTouch is never checked.
     */
    public void onProgressChanged(SeekBar progressBar, int progress, boolean fromTouch) {
        // Any zoom change clears the GL view's translation_type.
        this.viewer.mGlView.translation_type = -1;
        // Every 20 steps add 1.0: progress 40 with minus-scale 1 and minZoom 0.5 gives 1.5.
        this.viewer.currentZoom = (((float) progress) / 20.0f) - this.viewer.metaDataController.getMinusScale() + this.viewer.minZoom;
    }
}
