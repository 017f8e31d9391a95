/*
 * Runs on the loading Timer's thread and reports into PoseDetection on each tick. The counter
 * belongs to this task, so a new task starts again at 80.
 */
package com.pridevan.tracking.pose;

import java.util.TimerTask;

/**
 * Moves the loading bar on while the tracker starts: 80, 84, 88, 92 and 96 on successive ticks,
 * then stops the loading timer.
 */
class LoadingTask extends TimerTask {
	private int counter = 80;
	final PoseDetection poseDetection;

	LoadingTask(PoseDetection poseDetection) {
		this.poseDetection = poseDetection;
	}

	@Override
	public void run() {
		poseDetection.updateProgressPercentage(counter);
		if (counter < 96) {
			counter += 4;
		} else {
			poseDetection.cancelLoadingTimer();
		}
	}
}
