/*
 * Holds one shared preview image and its metadata: a caller-supplied original bitmap, a scaled
 * copy made from bytes, a stream or an existing bitmap, plus title, description, location,
 * orientation and a ready flag. The decode paths fit the image into a 320 by 240 box and recycle
 * the full-size decode, keeping only the scaled copy, and a failure leaves scaledBitmap null. The
 * original is not touched by scaling and is released only by recycleOriginal.
 */
package com.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;

import java.io.InputStream;

public final class PreviewImageHolder
{
  /**
   * Created on the first getInstance call and returned to every caller after that.
   */
  private static PreviewImageHolder instance = null;

  private boolean ready = false;
  private int orientation = 0;
  private Bitmap originalBitmap;
  private Bitmap scaledBitmap = null;
  private Bitmap decodedBitmap = null;
  private Bitmap tempBitmap = null;
  private Location location = null;
  private Point scaledSize = null;
  String mode = "";
  String title = "";
  String description = "";

  /**
   * Fits an image's aspect ratio inside a width by height box. E.g. box 320x240 with a 1000x500
   * image: 1.33 < 2, so y = 320 / 2 = 160, giving 320x160; a 500x1000 image instead gives x = 240
   * * 0.5 = 120, so 120x240.
   */
  private static Point computeFitSize(int width, int height, int imageWidth, int imageHeight)
  {
    Point cropSize = new Point();
    cropSize.x = width;
    cropSize.y = height;

    double inputRatio = (double) cropSize.x / cropSize.y;
    double outputRatio = (double) imageWidth / imageHeight;
    if (inputRatio < outputRatio)
    {
      cropSize.y = (int)(cropSize.x / outputRatio);
    }
    else
    {
      cropSize.x = (int)(cropSize.y * outputRatio);
    }
    return cropSize;
  }

  public static PreviewImageHolder getInstance()
  {
    if(instance == null)
      instance = new PreviewImageHolder();

    return instance;
  }
  
  private void decodeAndScale(byte[] bytes)
  {
	try{
		  // decodeByteArray returns null for undecodable data; getWidth then throws and the catch
		  // sets scaledBitmap to null.
		  Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		  decodedBitmap = src;
          
		  scaledSize = computeFitSize(320, 240, decodedBitmap.getWidth(), decodedBitmap.getHeight());
	      scaledBitmap = Bitmap.createScaledBitmap(src, scaledSize.x, scaledSize.y, true);
	}catch(OutOfMemoryError e)
	{
		scaledBitmap = null;
		System.gc();
		System.runFinalization();
	}
	catch(Error e)
	{
		scaledBitmap = null;
	}
	catch(Exception e)
	{
		scaledBitmap = null;
	}
	finally
	{
		try{
			// The full-size decode is recycled whether or not scaling succeeded, so only
			// scaledBitmap survives the call.
			if(decodedBitmap!=null)
			{
				decodedBitmap.recycle();
				decodedBitmap = null;	
			}
			if(tempBitmap!=null)
			{
				tempBitmap.recycle();
				tempBitmap = null;
			}
			if(scaledSize!=null)
			{
				scaledSize = null;
			}
			System.gc();
			System.runFinalization();
		}
		catch(Exception e)
		{}
	}
  }
  
  public void decodeAndScale(InputStream is)
  {
	try{
	      decodedBitmap = BitmapFactory.decodeStream(is);
          scaledSize = computeFitSize(320, 240, decodedBitmap.getWidth(), decodedBitmap.getHeight());
          scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, scaledSize.x, scaledSize.y, true);
          // createScaledBitmap returns the source itself when the size already matches; clearing
          // decodedBitmap then stops the finally block from recycling the bitmap now held as
          // scaledBitmap.
          if (scaledBitmap == decodedBitmap)
            decodedBitmap = null;
	}catch(OutOfMemoryError e)
	{
		scaledBitmap = null;
		System.gc();
		System.runFinalization();
	}
	catch(Error e)
	{
		scaledBitmap = null;
	}
	catch(Exception e)
	{
		scaledBitmap = null;
	}
	finally
	{
		try{
			if(decodedBitmap!=null)
			{
				decodedBitmap.recycle();
				decodedBitmap = null;	
			}
			if(scaledSize!=null)
			{
				scaledSize = null;
			}
			System.gc();
			System.runFinalization();
		}
		catch(Exception e)
		{}
	}
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setLocation(Location location)
  {
    this.location = location;
  }

  /**
   * Frees the scaled and decoded bitmaps but leaves originalBitmap, which only recycleOriginal
   * releases.
   */
  public void recycleBitmaps()
  {
	if(scaledBitmap!=null)  
	{
		try{
			scaledBitmap.recycle();
			scaledBitmap = null;
		}catch(Exception e)
		{}
	}
	if(decodedBitmap!=null) 
	{
		try{
			decodedBitmap.recycle();
			decodedBitmap = null;
		}catch(Exception e)
		{}
	}
  }
  
  public void recycleOriginal() {
	if(originalBitmap!=null)  
	{
		try{
			originalBitmap.recycle();
			originalBitmap = null;
		}catch(Exception e)
		{}
	}
}
  
  public void setReady(boolean ready)
  {
    this.ready = ready;
  }
  
  
  private void setMode(String mode)
  {
	  this.mode = mode;
  }
  
  private String getMode()
  {
	  return mode;
  }

  private static void init() {}
  

  public boolean isReady()
  {
    return this.ready;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getDescription()
  {
    return this.description;
  }

  public Location getLocation()
  {
    return this.location;
  }

  public void setOrientation(int orientation)
  {
    this.orientation = orientation;
  }

  public int getOrientation()
  {
    return this.orientation;
  }

  public Bitmap getScaledBitmap()
  {
    return this.scaledBitmap;
  }

  public void setOriginalBitmap(Bitmap bitmap)
  {
    this.originalBitmap = bitmap;
  }

  public Bitmap getOriginalBitmap()
  {
    return this.originalBitmap;
  }

  /**
   * Tries a 320x240 box, then 240x320, accepting the first fit at least 240 wide and 200 tall;
   * otherwise it uses a 360x480 box unchecked. E.g. 1000x2000 gives 120x240, then 160x320, both
   * too narrow, so 240x480.
   */
  public void scaleBitmap(Bitmap src)
  {
	  int targetWidth = 0;
	  int targetHeight = 0;
	  boolean set = false;
	  scaledSize = computeFitSize(320, 240, src.getWidth(), src.getHeight());
	  if (scaledSize.y >= 200 && scaledSize.x >= 240) {
		  targetWidth = scaledSize.x;
		  targetHeight = scaledSize.y;
		  set = true;
	  }
	  if (!set) {
		  scaledSize = computeFitSize(240, 320, src.getWidth(), src.getHeight());
		  if (scaledSize.y >= 200 && scaledSize.x >= 240) {
			  targetWidth = scaledSize.x;
			  targetHeight = scaledSize.y;
			  set = true;
		  }
	  }
	  if (!set) {
		  scaledSize = computeFitSize(360, 480, src.getWidth(), src.getHeight());
		  targetWidth = scaledSize.x;
		  targetHeight = scaledSize.y;
	  }
	// An OutOfMemoryError clears scaledBitmap, while any other exception leaves its previous value
	// in place.
	try{
		scaledBitmap = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
	}catch(Exception e) {
	}catch(OutOfMemoryError e) {
		scaledBitmap = null;
		System.gc();
	}finally {
		if(scaledSize!=null)
		{
			scaledSize = null;
		}
		System.gc();
		scaledSize = null;
	}
  }
}
