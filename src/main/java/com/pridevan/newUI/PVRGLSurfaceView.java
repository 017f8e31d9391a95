/*
 * GL surface view that gets its EGL contexts from ContextFactory and asks for an 8-bit RGBA config
 * with a 16-bit depth buffer and no stencil.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;

final class PVRGLSurfaceView extends GLSurfaceView
  {
  Buffer buffer = null;
  int[] pixels = new int[0];

  public PVRGLSurfaceView(Context context)
    {
    super(context);

    setEGLContextFactory(new ContextFactory(PVRGLSurfaceView.this, (byte) 0));
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    
    // A transparent surface format lets whatever lies behind the view show through wherever the
    // rendered alpha is below full.
    getHolder().setFormat(PixelFormat.TRANSPARENT);
    }


  @Override
  protected final void onSizeChanged(int w,
      int h,
      int oldw,
      int oldh)
    {
    super.onSizeChanged(w, h, oldw, oldh);
    }
  }
