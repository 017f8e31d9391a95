package com.pridevan.newUI;

import java.util.TimerTask;

/**
 * Marks the wait as over. Whichever of this task and message 2 comes second opens the viewer.
 */
final class TimeoutTask extends TimerTask
  {
  final PVRWait waiter;

  TimeoutTask(PVRWait pvrwait)
    {
    super();
    waiter=pvrwait;
    }

  @Override
  public final void run()
    {
    waiter.launched = true;
    waiter.timeoutTimer.cancel();
    waiter.timeoutTask.cancel();
    if (waiter.dataLoaded)
      waiter.showTimeoutMessage();
    }
  }
