package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders each frame through the native shell and, while a capture is pending, reads the frame
 * back so a separate thread can save it.
 */
final class ScreenshotRenderer implements GLSurfaceView.Renderer
  {
  final PVRShell shell;

  ScreenshotRenderer(PVRShell shell)
    {
    this.shell = shell;
    }

  ScreenshotRenderer(PVRShell shell, byte marker)
    {
    this(shell);
    }

  @Override
  public final void onDrawFrame(GL10 gl)
    {
    System.gc();
    // When the native render reports false the view is closed, but the capture below still runs in
    // this same call.
    if (!PVRShell.RenderScene())
      {
      PVRShell.instance.releaseViewAndFinish();
      }
    
    if (PVRShell.previewRunning)
      {
        try
          {
          // A new array of width times height ints is allocated on every capture, e.g. 720 x 1280
          // = 921,600. Running out of memory shows a toast and clears cameraAvailable instead of
          // ending the GL thread.
          shell.rgb = new int[PVRShell.mWidth * PVRShell.mHeight];
          shell.frameBitmap = IntBuffer.wrap(shell.rgb);
          shell.frameBitmap.position(0);

          gl.glReadPixels(0, 0, PVRShell.mWidth,  PVRShell.mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, shell.frameBitmap);
          // Conversion and saving run off the GL thread; previewRunning is cleared here first so the
          // next frame does not start another capture.
          PVRShell.previewRunning = false;
          new ScreenshotSaverThread(this).start();
            
          }
        catch(Exception e)
          {
          shell.showToastMessage("Low Memory\nTry Reloading");
          PVRShell.cameraAvailable = false;
          }
        catch(OutOfMemoryError e)
          {
          shell.showToastMessage("Low Memory\nTry Reloading");
          PVRShell.cameraAvailable = false;
          }
      }
    }

  /**
   * Returns a same-sized copy of bitmap with blendedBitmap drawn at its top-left corner, or null
   * if allocation or drawing fails. The input bitmap is left untouched.
   */
  public static Bitmap copyWithOverlay(Bitmap bitmap)
    {
    Bitmap bmOverlay = null;
      try 
        {
        bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        if(PVRShell.blendedBitmap != null)
          canvas.drawBitmap(PVRShell.blendedBitmap, 0, 0, null);
        
        canvas.save();
        
        }
      catch(Exception ex)
        {
        return null;
        }
      catch (OutOfMemoryError err)
        {
        return null;
        }
    return bmOverlay;
    }

  @Override
  public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
    // Pass the new surface size to the native shell.
    PVRShell.SetInt(2, width);
    PVRShell.SetInt(3, height);

    }

  @Override
  public final void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    PVRShell.InitView();

    }
  }
