/*
 * Decides what follows the PVRWait screen. With external storage mounted and valid content, it
 * opens PVRShell and passes on the widget and content indexes together with the navigation extras
 * from the waiter's own intent. Otherwise it shows a short toast and calls launchNextScreen
 * instead.
 */
package com.pridevan.newUI;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

final class LaunchViewerRunnable implements Runnable
  {
  final PVRWait waiter;

  LaunchViewerRunnable(PVRWait pvrwait)
    {
    waiter = pvrwait;
    }

  @Override
  public final void run()
    {
    // Checked first, so hasValidContent is only asked when storage is mounted.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
      {
      try
        {
        Toast.makeText(waiter, "SD Card Media Not Mounted", Toast.LENGTH_SHORT).show();
        }
      catch (Exception exception)
        {
        }
      // A failing toast is swallowed above, so this fallback still runs.
      waiter.launchNextScreen();
      return;
      }
    else
      {
      if (waiter.hasValidContent())
        {
        Intent intent = new Intent(waiter, PVRShell.class);
        intent.putExtra("indexOfWidget2Launch", waiter.widgetIndex);
        intent.putExtra("indexOfContentIdInWidget", waiter.contentIndex);
        // A missing int extra is passed on as -1 and a missing boolean as false, so PVRShell
        // receives every key.
        intent.putExtra("indexOfCustomWidget2Launch", waiter.getIntent().getIntExtra("indexOfCustomWidget2Launch", -1));
        intent.putExtra("fromCustomMenu", waiter.getIntent().getBooleanExtra("fromCustomMenu", false));
        intent.putExtra("FROM_BOOKMARK", waiter.getIntent().getBooleanExtra("FROM_BOOKMARK", false));
        intent.putExtra("FROM_HISTORY", waiter.getIntent().getBooleanExtra("FROM_HISTORY", false));
        intent.putExtra("PARENT_SCREEN_ID", waiter.getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
        intent.putExtra("PARENT_WIDGET_INDEX", waiter.getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
        intent.putExtra("currentwidgetid", waiter.widgetIndex);
        intent.putExtra("SCREEN_ID", waiter.getIntent().getIntExtra("SCREEN_ID", -1));
        intent.putExtra("showCameraConfig", waiter.showCameraConfig);
        intent.putExtra("showNextWidget", waiter.showNextWidget);
        intent.putExtra("nextWidgetId", waiter.nextWidgetId);
        // CLEAR_TOP closes any activities above an existing PVRShell in the task, and the waiter
        // finishes right after starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        waiter.startActivity(intent);
        waiter.finish();
        }
      else
        {
        Toast.makeText(waiter, "Problem In downloading required files can't continue with 3D view", Toast.LENGTH_SHORT).show();
        waiter.launchNextScreen();
        }
      }
    }
  }
