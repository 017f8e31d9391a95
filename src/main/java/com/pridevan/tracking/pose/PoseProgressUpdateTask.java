/*
 * A Runnable that carries one progress value, fixed at construction, into the bar and the label
 * found in progressbarLayout. A value of 84 sets the bar to 84 and the label to 84%.
 */
package com.pridevan.tracking.pose;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridevan.sandesh.R;

class PoseProgressUpdateTask implements Runnable {
	final  PoseDetection poseDetection;
	
	PoseProgressUpdateTask(PoseDetection poseDetection, int progressValue){		
		this.poseDetection = poseDetection;
		this.progress = progressValue;
	}

	private final int progress;
	public void run() {
		try {
			// Updates the bar and percentage label only while the progress dialog is showing; any
			// failure is printed and the update dropped.
			if (poseDetection.progDialog != null && poseDetection.progDialog.isShowing()) {
				// Both views are looked up by id on every run rather than kept.
				ProgressBar progressBar = (ProgressBar) poseDetection.progressbarLayout.findViewById(R.id.progress_bar);
				TextView percentageView = (TextView) poseDetection.progressbarLayout.findViewById(R.id.percentageText);
				// Set as given; the bar's own maximum decides how full it looks.
				progressBar.setProgress(progress);
				percentageView.setText(progress+"%");
			}
		}
		catch (Exception exc) {exc.printStackTrace();}

		
	}
}
