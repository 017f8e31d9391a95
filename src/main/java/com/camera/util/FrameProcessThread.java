package com.camera.util;

final class FrameProcessThread extends Thread
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Bytes that comprise the frame to process
	 */
	private final byte[] frameData;

	/**
	 * Width of the frame we are supposed to process
	 */
	private final int frameWidth;

	/**
	 * Height of the frame we are supposed to process
	 */
	private final int frameHeight;

	FrameProcessThread(CameraActivity cameraActivity, final byte[] frameData, final int width, final int height)
	{
		this.activity = cameraActivity;
		this.frameData = frameData;
		this.frameWidth = width;
		this.frameHeight = height;
	}

	@Override
	public final void run()
	{
		try
		{
			// frameData is held by reference, so the buffer must stay unchanged until decoding
			// finishes. Exceptions are printed; Errors end the thread.
			activity.decoder.decode(frameData, frameWidth, frameHeight);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
