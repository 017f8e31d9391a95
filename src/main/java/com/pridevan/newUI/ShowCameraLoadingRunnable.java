/*
 * UI-thread task that updates the camera loading message and, if the root layout is invisible,
 * shows it and starts the rotation again; it always ends by calling restartSpinner.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowCameraLoadingRunnable implements Runnable
  {
  final CameraLoading loading;
  private final String text;

  ShowCameraLoadingRunnable(CameraLoading s, String s1)
    {
    loading = s;
    text = s1;
    }

  @Override
  public final void run()
    {
    // The comparison ignores case, so new text that differs only in letter case is not applied.
    if (loading.messageText != null && loading.messageText.getText() != null && !loading.messageText.getText().toString().equalsIgnoreCase(text))
      loading.messageText.setText(text);
    // Only INVISIBLE triggers this; a layout in the GONE state stays hidden.
    if (loading.rootLayout != null && loading.rootLayout.getVisibility() == View.INVISIBLE)
      {
      loading.rootLayout.setVisibility(View.VISIBLE);
      loading.rotateLayout.clearAnimation();
      Animation an = AnimationUtils.loadAnimation(loading, com.pridevan.sandesh.R.anim.videoprocessingrotate);
      loading.rotateLayout.startAnimation(an);
      loading.rotateLayout.invalidate();
      }
    loading.restartSpinner();
    }
  }
