/*
 * Turns camera preview frames into recogniser results: each frame is converted from YUV420SP to
 * RGB by native code, then handed to the native detector with a size scaled to 480 px wide.
 * processFrame sends the result as a Message to the stored Handler, while the static decodeFrame
 * just returns the id; clearHandler stops further messages.
 */
package com.camera.util;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.camera.CameraManager;

public class DecodeHandler 
{
	/**
	 * Every send checks this for null, so once clearHandler runs, later results are dropped.
	 */
	Handler handler = null;
	
	public DecodeHandler(Handler handler)
	{
		this.handler = handler;
	}
	
	/**
	   * A native method that is implemented by the 'realtime' native library,
	   * which is packaged with this application.
	   */
	  public static native int detectRealTime(byte[] in, int width, int height, int xsize, int ysize);

	  public static native void yuv420sp2rgb(byte[] yuv420sp, int width, int height, int format, byte[] rgb);

	  public static native int detectedFeatures();
	  	  
	  /**
	   * Returns the detector id, or 0 when any Exception or Error is thrown, such as an
	   * UnsatisfiedLinkError from the native methods.
	   */
	  public static int decodeFrame(byte[] data, int width, int height)	  
	  {
		  int id = 0;
		  
		  try
		  {
			    Point scaledSize = scaledSize(width, height);
			    
				// The RGB buffer holds three bytes per pixel of CameraManager's width and height;
				// a 640 by 480 camera gives 921,600 bytes.
				byte[] bytesrgb = new byte[CameraManager.getInstance().width*CameraManager.getInstance().height*3];
				DecodeHandler.yuv420sp2rgb(data, width, height, 256, bytesrgb); 
				
				id = DecodeHandler.detectRealTime(bytesrgb, width, height, scaledSize.x, scaledSize.y);
		  }
		  catch (Exception e)
		  {
			  
		  }
		  catch(Error ex)
		  {
			  
		  }
		  
		  return id;
	  }
	  
	  /**
	   * Keeps the aspect ratio at a fixed width of 480; a 640 by 480 frame gives 480 by 360.
	   */
	  private static Point scaledSize(int orgWidth, int orgHeight){

		  Point dst = new Point();

		  int width = 480;
		  int height = (int)Math.round((double)(width*orgHeight)/orgWidth);
		  
		  dst.x = width;
		  dst.y = height;

		  return(dst);
	  }
	  
	  private void sendFound(int id)
	  {
		  // Create message (found)
		  Message msg = new Message();
		  msg.what = 9;	
		  msg.arg1 = id;
		  
		  if (null != handler)
		  {
			  // Send message
			  handler.sendMessage(msg);
		  }
	  }
	  
	  private void sendNotFound()
	  {
		  // Create message (not found)
		  Message msg = new Message();
		  msg.what = 10;	
		  
		  if (null != handler)
		  {
			  // Send message
			  handler.sendMessage(msg);
		  }
	  }
	  
	  private void sendError()
	  {
		  // Create message (error)
		  Message msg = new Message();
		  msg.what = 11;
		  
		  if (null != handler)
		  {
			  // Send message
			  handler.sendMessage(msg);
		  }
	  }
	  
    public final void clearHandler() 
 	{
 		handler = null;
 	}
    
    /**
     * Nothing is sent until RealTimeUtil reports ready, and unlike decodeFrame nothing here
     * catches failures from the native calls.
     */
    public final void processFrame(byte[] frameData, int frameWidth, int frameHeight)
    {
    	// Check if realtime files are ready
    	if (RealTimeUtil.getInstance().isReady())
    	{
    		// Decode the frame
    		int id = 0;
    		
    	    Point scaledSize = scaledSize(frameWidth, frameHeight);	    
    		byte[] bytesrgb = new byte[CameraManager.getInstance().width*CameraManager.getInstance().height*3];
    		DecodeHandler.yuv420sp2rgb(frameData, frameWidth, frameHeight, 256, bytesrgb); 

    		// Detect the real time image
    		id = DecodeHandler.detectRealTime(bytesrgb, frameWidth, frameHeight, scaledSize.x, scaledSize.y);
    		
    		// Ids above 0 are sent with what 9 and the id in arg1; -1 is sent as what 11, and 0 or
    		// any other negative as what 10.
    		if (id > 0)
    		{
    			// Create message (found)
    			Message msg = new Message();
    			msg.what = 9;	
    			msg.arg1 = id;
 		  
    			if (null != handler)
    			{
    				// Send message
    				handler.sendMessage(msg);
    			}
 		  
    		}
    		else if (id == -1)
    		{
       			// Create message (error)
    			Message msg = new Message();
    			msg.what = 11;
 		  
    			if (null != handler)
    			{
    				// Send message
    				handler.sendMessage(msg);
    			}
    		}
    		else
    		{
       			// Create message (not found)
    			Message msg = new Message();
    			msg.what = 10;	
 		  
    			if (null != handler)
    			{
    				// Send message
    				handler.sendMessage(msg);
    			}
    		}
    	}
    }
}
