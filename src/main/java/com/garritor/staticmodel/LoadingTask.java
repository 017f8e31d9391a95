/*
 * TimerTask that raises a counter from 80 by 4 on each tick, passing each value to
 * updateProgressPercentage, and stops its timer once it has reported 96.
 */
package com.garritor.staticmodel;

import com.pridevan.util.HttpManager;

import java.util.TimerTask;

class LoadingTask extends TimerTask {
    /**
     * Starting percentage; it never goes above 96.
     */
    private int counter = 80;
    final Sio2Viewer viewer;

    LoadingTask(Sio2Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Reports 80, 84, 88, 92 and 96 on successive ticks, and cancels the timer after reporting 96.
     */
    public void run() {
        HttpManager.getInstance();
        this.viewer.updateProgressPercentage(this.counter);
        if (this.counter < 96) {
            this.counter += 4;
        } else {
            this.viewer.cancelLoadingTimer();
        }
    }
}
