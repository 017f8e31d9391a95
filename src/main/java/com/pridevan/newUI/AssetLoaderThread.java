/*
 * Worker thread that asks AppState to download the content of the widget at waiter.widgetIndex,
 * with a Looper prepared on this thread while the call runs.
 */
package com.pridevan.newUI;

import android.os.Looper;

import com.camera.util.AppState;

final class AssetLoaderThread extends Thread
  {
  final PVRWait waiter;

  AssetLoaderThread(PVRWait pvrwait)
    {
    super();
    this.waiter=pvrwait;
    }

  @Override
  public final void run()
    {
    Looper.prepare();
    try
      {
      // Exceptions are ignored and nothing in this method reports success or failure.
      AppState.getInstance(waiter).downloadContent(waiter.widgetManager, waiter.widgetManager.getItems().elementAt(waiter.widgetIndex), true);
      }
    catch (Exception exception)
      {
      }
    // Because the looper is told to quit first, loop() returns at once and the thread ends after
    // the download.
    Looper.myLooper().quit();
    Looper.loop();
    }
  }
