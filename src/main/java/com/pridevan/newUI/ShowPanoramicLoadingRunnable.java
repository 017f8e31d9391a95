/*
 * UI-thread task that shows the panoramic loading overlay: it updates the process text when it has
 * changed, and if the processing layout is invisible it makes it visible and starts the rotation
 * animation.
 */
package com.pridevan.newUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowPanoramicLoadingRunnable implements Runnable
  {
  final PanoramicLoading loading;
  private final String text;

  ShowPanoramicLoadingRunnable(PanoramicLoading panoramicloading, String s)
    {
    loading = panoramicloading;
    text = s;
    }

  @Override
  public final void run()
    {
    // Skipped when the text is equal ignoring case, or when the view or its current text is null.
    if (loading.processText != null && loading.processText.getText() != null && !loading.processText.getText().toString().equalsIgnoreCase(text))
      loading.processText.setText(text);
    // The animation is only restarted when the layout goes from INVISIBLE to visible, so repeated
    // calls while it shows just change the text.
    if (loading.processingLayout != null && loading.processingLayout.getVisibility() == View.INVISIBLE)
      {
      loading.processingLayout.setVisibility(View.VISIBLE);
      loading.processRotate.clearAnimation();
      Animation an = AnimationUtils.loadAnimation(loading, com.pridevan.sandesh.R.anim.videoprocessingrotate);
      loading.processRotate.startAnimation(an);
      loading.processRotate.invalidate();
      }
    }
  }
