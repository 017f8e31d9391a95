/*
 * UI-thread task that sets PVRWait's process text and shows its processing bar with a freshly
 * loaded rotation animation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowLoadingRunnable implements Runnable
  {
  final PVRWait waiter;
  private final String text;

  ShowLoadingRunnable(PVRWait pvrwait, String s)
    {
    waiter = pvrwait;
    text = s;
    }

  @Override
  public final void run()
    {
    if (waiter.processText != null)
      waiter.processText.setText(text);
    if (waiter.processingBar != null)
      {
      waiter.processingBar.setVisibility(View.VISIBLE);
      // Stops any running rotation before starting the new one; unlike the other loading tasks,
      // this runs even when the bar is already visible.
      waiter.processRotate.clearAnimation();
      Animation an = AnimationUtils.loadAnimation(waiter, com.pridevan.sandesh.R.anim.videoprocessingrotate);
      waiter.processRotate.startAnimation(an);
      waiter.processRotate.invalidate();
      }
    }
  }
