package com.pridevan.pulltorefresh;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    static final int ANIMATION_DURATION_MS = 190;
    static final int FRAME_DELAY_MS = 16;
    final PullToRefreshBase refreshView;
    private final int endY;
    private final Interpolator interpolator;
    private final int startY;
    private boolean continueRunning;
    private final Handler handler;
    private long startTime;
    private int currentY;

    public SmoothScrollRunnable(PullToRefreshBase refreshView, Handler handler,
                                int startY, int endY) {
        this.refreshView = refreshView;
        this.continueRunning = true;
        this.startTime = -1;
        this.currentY = -1;
        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop() {
        // Clearing the flag also stops a run already in progress from posting itself again.
        this.continueRunning = false;
        this.handler.removeCallbacks(this);
        return;
    }

    @Override
    public final void run() {
        // The first run only records the start time and does not scroll. Movement begins on the
        // next frame.
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Progress of the animation, scaled to 0..1000
            long l = Math.max(
                    Math.min((System.currentTimeMillis() - this.startTime)
                            * 1000 / ANIMATION_DURATION_MS, 1000), 0);
            // For example, startY 100, endY 0 and 95 ms elapsed give l = 500. The interpolation is
            // 0.5, so i = 50 and currentY = 50.
            int i = Math.round((this.startY - this.endY)
                    * this.interpolator.getInterpolation(l / 1000f));
            this.currentY = (this.startY - i);
            this.refreshView.setHeaderScroll(this.currentY);
        }
        // Reposts every 16 ms until currentY reaches endY or stop() is called. Progress is clamped
        // at 1000 after 190 ms, so the last frame always lands on endY and the loop ends.
        if ((this.continueRunning) && (this.endY != this.currentY))
            this.handler.postDelayed(this, FRAME_DELAY_MS);
        return;
    }
}
