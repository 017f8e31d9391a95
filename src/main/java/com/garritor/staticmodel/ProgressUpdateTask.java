/*
 * Runnable carrying one percentage, fixed at construction, that it applies to the bar and the
 * label inside the viewer's progressbarLayout.
 */
package com.garritor.staticmodel;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridevan.sandesh.R;

class ProgressUpdateTask implements Runnable {
    private final int progress;
    final Sio2Viewer viewer;

    ProgressUpdateTask(Sio2Viewer viewer, int progress) {
        this.viewer = viewer;
        this.progress = progress;
    }

    /**
     * Updates the bar and the label only while progDialog is showing; for example, 84 becomes
     * "84%". A failed view lookup is caught and printed.
     */
    public void run() {
        try {
            // Updates that arrive after the dialog is dismissed are dropped and do not touch
            // hidden views.
            if (this.viewer.progDialog != null && this.viewer.progDialog.isShowing()) {
                // The views are looked up on every run, not cached.
                ProgressBar progress_bar = (ProgressBar) this.viewer.progressbarLayout.findViewById(R.id.progress_bar);
                TextView percentageText = (TextView) this.viewer.progressbarLayout.findViewById(R.id.percentageText);
                // The value is passed unchanged; ProgressBar itself keeps it within its range.
                progress_bar.setProgress(this.progress);
                percentageText.setText(new StringBuilder(String.valueOf(this.progress)).append("%").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
