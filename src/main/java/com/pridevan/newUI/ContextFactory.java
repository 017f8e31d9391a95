package com.pridevan.newUI;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks EGL for a context with client version 2 only when the native build defines BUILD_OGLES2.
 */
final class ContextFactory implements GLSurfaceView.EGLContextFactory
  {
  private static final int CONTEXT_CLIENT_VERSION = EGL14.EGL_CONTEXT_CLIENT_VERSION;
  final PVRGLSurfaceView view;

  private ContextFactory(PVRGLSurfaceView pvrglsurfaceview)
    {
    view = pvrglsurfaceview;
    }

  ContextFactory(PVRGLSurfaceView pvrglsurfaceview, byte marker)
    {
    this(pvrglsurfaceview);
    }

  @Override
  @SuppressWarnings("unused")
  public final EGLContext createContext(EGL10 egl10, EGLDisplay egldisplay, EGLConfig eglconfig)
    {
    // Unused slots stay zero. EGL_NONE is set in the last slot and also right after any pairs
    // written.
    int as[] = new int[32];
    as[31] = EGL10.EGL_NONE;
    if (PVRShell.IsDefined("BUILD_OGLES2"))
      {
      int i = 0;
      as[i++] = CONTEXT_CLIENT_VERSION;
      as[i++] = 2;
      
      as[i++] = EGL10.EGL_NONE;//EGL_NONE will always be included
      }
    else as[0] = EGL10.EGL_NONE;//EGL_CONTEXT_CLIENT_VERSION not inserted and EGL_NONE is the first element of the array
    return egl10.eglCreateContext(egldisplay, eglconfig, EGL10.EGL_NO_CONTEXT, as);
    }

  @Override
  public final void destroyContext(EGL10 egl10, EGLDisplay egldisplay, EGLContext eglcontext)
    {
    // The native view is released first, while the context being destroyed still exists.
    PVRShell.ReleaseView();
    egl10.eglDestroyContext(egldisplay, eglcontext);
    }
  }
