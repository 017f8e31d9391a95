/*
 * Downloads the assets for the camera-config item at loading.indexOfWidget in the background,
 * then, back on the UI thread, either opens the stored launch intent or returns to the previous
 * screen. doInBackground calls downloadAssets, which runs the download while holding
 * loading.processingLock and records the outcome in downloadOk. onPostExecute decides what to do
 * from that field, not from the value it is passed. Once loading.finishedLaunch is true, the
 * result changes nothing.
 */
package com.pridevan.newUI;

import android.content.Intent;
import android.os.AsyncTask;

import com.camera.util.AppState;

final class AssetDownloadTask extends AsyncTask
  {
  final PanoramicLoading loading;
  /**
   * Stays false unless AppState.downloadAssets returns true, so an exception while finding the
   * path or downloading leaves it false.
   */
  boolean downloadOk;

  @Override
  protected final Object doInBackground(Object... aparams)
    {
    return downloadAssets();
    }

  @Override
  protected final void onPostExecute(Object obj)
    {
    super.onPostExecute((Boolean) obj);
    // If the loading screen has already launched, the result is ignored, so no second activity is
    // started.
    if (!loading.finishedLaunch)
      {
      if (downloadOk)
        {
        loading.startActivity(loading.launchIntent);
        loading.finish();
        return;
        }
      else
        {
        loading.showToastMessage("Failed to download panoramic assets.");
        AppState.getInstance(loading);
        // With no previous-screen intent, only the toast appears and the loading activity stays
        // open.
        Intent intent = AppState.getPreviousScreenIntent(loading);
        if (intent != null)
          {
          // Copies the bookmark and history flags from the launch intent, treating a missing flag
          // as false.
          intent.putExtra("FROM_BOOKMARK", loading.launchIntent.getBooleanExtra("FROM_BOOKMARK", false));
          intent.putExtra("FROM_HISTORY", loading.launchIntent.getBooleanExtra("FROM_HISTORY", false));
          loading.startActivity(intent);
          loading.finish();
          return;
          }
        }
      return;
      }
    else
      {
      return;
      }
    }

  private void onPostExecute(Boolean boolean1)
    {
    super.onPostExecute(boolean1);
    if (!loading.finishedLaunch)
      {
      if (downloadOk)
        {
        loading.startActivity(loading.launchIntent);
        loading.finish();
        return;
        }
      else
        {
        loading.showToastMessage("Failed to download panoramic assets.");
        AppState.getInstance(loading);
        Intent intent = AppState.getPreviousScreenIntent(loading);
        if (intent != null)
          {
          intent.putExtra("FROM_BOOKMARK", loading.launchIntent.getBooleanExtra("FROM_BOOKMARK", false));
          intent.putExtra("FROM_HISTORY", loading.launchIntent.getBooleanExtra("FROM_HISTORY", false));
          loading.startActivity(intent);
          loading.finish();
          return;
          }
        }
      return;
      }
    else
      {
      return;
      }
    }

  AssetDownloadTask(PanoramicLoading panoramicloading)
    {
    super();
    downloadOk = false;
    loading=panoramicloading;
    }

  /**
   * The byte argument is ignored and the call goes to the one-argument constructor.
   */
  AssetDownloadTask(PanoramicLoading panoramicloading, byte marker)
    {
    this(panoramicloading);
    }

  private Boolean downloadAssets()
    {
    // Code that also synchronizes on processingLock cannot run at the same time as this download.
    synchronized (loading.processingLock)
      {
      try
        {
        // Only the first path of the selected item is used, trimmed; a bad index or an empty path
        // list throws and ends up in the catch below.
        String s = loading.cameraConfig.getItems().elementAt(loading.indexOfWidget).getPaths().elementAt(0).toString().trim();
        downloadOk = AppState.getInstance(loading.getApplicationContext()).downloadAssets(s);
        }
      catch (Exception exception)
        {
        exception.printStackTrace();
        }
      return Boolean.valueOf(downloadOk);
      }
    }
  }
