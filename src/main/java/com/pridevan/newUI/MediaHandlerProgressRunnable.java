/*
 * Updates the download dialog's progress bar and percentage label with a fixed value, only while
 * the dialog exists and is showing.
 */
package com.pridevan.newUI;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridevan.sandesh.R;

final class MediaHandlerProgressRunnable implements Runnable {
    final MediaHandler owner;
    private final int progress;

    MediaHandlerProgressRunnable(MediaHandler activity, int value) {
        this.owner = activity;
        this.progress = value;
    }

    @Override
    public final void run() {
        try {
            if(owner.downloadDialog != null && owner.downloadDialog.isShowing()) {
                // Both views are looked up in progressLayout on every run; a failed lookup or cast
                // is printed and ignored.
                ProgressBar bar = (ProgressBar) owner.progressLayout.findViewById(R.id.progress_bar);
                TextView text = (TextView) owner.progressLayout.findViewById(R.id.percentageText);
                bar.setProgress(progress);
                // The label is the value plus a percent sign, so 42 becomes "42%".
                text.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
            }
        } catch(Exception e2) {
            e2.printStackTrace();
        }
    }
}
