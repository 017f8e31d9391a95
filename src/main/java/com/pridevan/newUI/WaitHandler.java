package com.pridevan.newUI;

import android.os.Handler;
import android.os.Message;

final class WaitHandler extends Handler
  {
  final PVRWait waiter;

  WaitHandler(PVRWait pvrwait)
    {
    super();
    this.waiter=pvrwait;
    }
  @Override
  public final void handleMessage(Message msg)
    {
    switch (msg.what)
      {
      default:
        break;

      // Message 2 marks the data as loaded. The viewer opens here only if TimeoutTask already
      // set launched; otherwise TimeoutTask opens it.
      case 2:
        waiter.dataLoaded = true;
        if (waiter.launched)
          waiter.showTimeoutMessage();
        break;
      }
    }
  }
