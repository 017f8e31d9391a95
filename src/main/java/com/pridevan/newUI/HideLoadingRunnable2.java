/*
 * UI-thread task that hides the PVRWait processing bar and stops its rotation animation; it does
 * nothing when the bar is null.
 */
package com.pridevan.newUI;

import android.view.View;

final class HideLoadingRunnable2 implements Runnable
  {
  final PVRWait waiter;

  HideLoadingRunnable2(PVRWait pvrwait)
    {
    waiter = pvrwait;
    }

  @Override
  public final void run()
    {
    if (waiter.processingBar != null)
      {
      waiter.processingBar.setVisibility(View.INVISIBLE);
      waiter.processRotate.clearAnimation();
      }
    }
  }
