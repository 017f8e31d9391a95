/*
 * Turns the pixels that ScreenshotRenderer read from the GL surface into a PNG file. It converts
 * shell.rgb into a top-down pixel array, releases the shared buffers, builds PVRShell.screenimage,
 * draws the overlay on a copy through copyWithOverlay and writes it to a public folder under a
 * time-based name. After a successful write it asks the media scanner to scan the file, posts a
 * notification that opens it and shows a toast. It shares mWidth, mHeight, rgb, frameBitmap,
 * screenimage and several static flags with the renderer and shell, and needs rgb to be filled
 * before start is called.
 */
package com.pridevan.newUI;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.pridevan.sandesh.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ScreenshotSaverThread extends Thread
  {
  final ScreenshotRenderer renderer;

  ScreenshotSaverThread(ScreenshotRenderer screenshotRenderer)
    {
    super();
    this.renderer = screenshotRenderer;
    }
  
  @Override
  public void run()
    {
    // The looper lets handler-based calls from this thread work. It is told to quit before
    // Looper.loop() at the end, so the thread exits after saving.
    Looper.prepare();
    try
      {
      // Also cleared here, so no further capture starts while this one is being saved.
      PVRShell.previewRunning = false;
      int pixels[] = new int[PVRShell.mWidth * PVRShell.mHeight];
      int r, g, b, a;
      // Swap red and blue and flip the image vertically.
      for (int i = 0; i < (PVRShell.mHeight); ++i)
        {
        for (int j = 0; j < PVRShell.mWidth; ++j)
          {
          // For example, 0x80112233 becomes 0x80332211: alpha and green stay put while the lowest
          // and third bytes trade places.
          int pix = renderer.shell.rgb[PVRShell.mWidth * i + j];
          b = pix & 0xff;
          r = (pix >> 16) & 0xff;
          g = pix & 0xff00;
          a = pix & 0xff000000;
          pix = a | (b << 16) | g | r;
          // Row i goes to row mHeight-1-i because GL rows start at the bottom; with mHeight 480,
          // row 0 ends up as row 479.
          pixels[PVRShell.mWidth * (PVRShell.mHeight - i - 1) + j] = pix;
          }
        }
      // Dropping the shared buffer and array lets the large pixel copy be collected before the
      // bitmap is allocated; any error here is ignored.
      try
        {
        if (renderer.shell.frameBitmap != null)
          {
          renderer.shell.frameBitmap.clear();
          renderer.shell.frameBitmap = null;
          }
        if (renderer.shell.rgb != null)
          renderer.shell.rgb = null;
        }
      catch (Exception e)
        {
        }
      catch (Error e)
        {
        }

      try
        {
        // If this fails, screenimage stays null and nothing below runs, so no file, toast or
        // notification follows.
        PVRShell.screenimage = Bitmap.createBitmap(pixels, PVRShell.mWidth, PVRShell.mHeight, Bitmap.Config.ARGB_8888);
        }
      catch (Exception e)
        {
        PVRShell.screenimage = null;
        }
      catch (OutOfMemoryError err)
        {
        PVRShell.screenimage = null;
        }
      }
    catch (Exception e)
      {
      }
    catch (Error e)
      {

      }

    // When screenimage is null, nothing is saved and no flag is changed.
    if (PVRShell.screenimage != null)
      {

      // If the back texture is not loaded, nothing is saved and screenShotRequested is set instead.
      if (PVRShell.backTextureLoaded)
        {
        // The copy has PVRShell.blendedBitmap drawn over it; the source is recycled right after,
        // so only the copy is used from here on.
        Bitmap captured = ScreenshotRenderer.copyWithOverlay(PVRShell.screenimage);
        try
          {
          if (PVRShell.screenimage != null)
            {
            PVRShell.screenimage.recycle();
            PVRShell.screenimage = null;
            }
          }
        catch (Exception ex)
          {
          }
        // A null copy means allocation or drawing failed, which leads to the low-memory toast in
        // the else branch.
        if (captured != null)
          {

          long timeStamp = System.currentTimeMillis();
          // Tries Pictures, then Downloads, then DCIM, keeping the first folder that exists; if
          // none exists, the DCIM path is used anyway.
          String workpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
              + "";
          try
            {
            File f = new File(workpath);
            if (f.exists() == false)
              workpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                  + "";
            f = new File(workpath);
            if (f.exists() == false)
              workpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "";
            }
          catch (Exception e)
            {
            }

          // The name is the capture time in milliseconds plus .png; currentKeyword keeps the full
          // path for the broadcast and the notification below.
          renderer.shell.currentKeyword = workpath + "/" + timeStamp + ".png";
          FileOutputStream f;
          boolean saved = false;
          try
            {
            // saved only becomes true after the stream is flushed and closed; a failed open or
            // write leaves it false and skips the scan and notification.
            f = new FileOutputStream(renderer.shell.currentKeyword);
            captured.compress(Bitmap.CompressFormat.PNG, 100, f);
            f.flush();
            f.close();
            saved = true;
            }
          catch (FileNotFoundException e)
            {
            e.printStackTrace();
            }
          catch (IOException e)
            {
            e.printStackTrace();
            }

          finally
            {
            // The finally block recycles the copy whether the write worked or failed.
            if (captured != null)
              {
              try
                {
                captured.recycle();
                }
              catch (Exception e)
                {
                e.printStackTrace();
                }
              }
            System.gc();
            }

          if (saved)
            {
          // Asks media scanners to scan the new file so it can be found.
          renderer.shell.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
              Uri.fromFile(new File(renderer.shell.currentKeyword))));

          NotificationManager notificationManager = (NotificationManager) renderer.shell.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

          String tickerText = renderer.shell.appContext.getString(R.string.tickerText);
          CharSequence contentTitle = renderer.shell.appContext.getString(R.string.contentTitle);
          CharSequence contentText = renderer.shell.appContext.getString(R.string.contentText);

          long when = System.currentTimeMillis();

          Notification notification = new Notification(R.drawable.applogo, tickerText, when);
          // Uses the device's default light, sound and vibration.
          notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND
              | Notification.DEFAULT_VIBRATE;

          // Auto-cancel removes the notification once it is tapped.
          notification.flags |= Notification.FLAG_AUTO_CANCEL;
          Context appContext = renderer.shell.appContext.getApplicationContext();

          Intent notificationIntent = new Intent();
          notificationIntent.setAction(android.content.Intent.ACTION_VIEW);
          File imageFile = new File(renderer.shell.currentKeyword);
          notificationIntent.setDataAndType(Uri.fromFile(imageFile), "image/*");

          PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, 0);

          notification.setLatestEventInfo(appContext, contentTitle, contentText, contentIntent);
          // Takes the low 32 bits of the timestamp as the id, so a later save posts its own
          // notification unless those bits happen to match.
          int id = (int) timeStamp;

          notificationManager.notify(id, notification);
          renderer.shell.showToastMessage("IMAGE SAVED");
            }
          // cameraAvailable is cleared after any write attempt, whether it succeeded or not.
          PVRShell.cameraAvailable=false;
          }

        else
          {
          renderer.shell.showToastMessage("Low Memory\nTry Reloading");
          PVRShell.cameraAvailable=false;
          }

        }
      else
        {
        PVRShell.screenShotRequested = true;
        }
      }
    Looper.myLooper().quit();
    Looper.loop();
    }
  }
