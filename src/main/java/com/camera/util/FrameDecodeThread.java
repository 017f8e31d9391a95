package com.camera.util;

/**
 * Decodes frame in a separate thread, sends notification on completion
 */
final class FrameDecodeThread extends Thread
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;
	
	private final byte[] frameData;
	private final int frameWidth;
	private final int frameHeight;
	
	FrameDecodeThread(CameraActivity cameraActivity, final byte[] frameData, int frameWidth, int frameHeight)
	{
		this.activity = cameraActivity;
		this.frameData = frameData;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	@Override
	public final void run()
	{
		// Runs processFrame off the calling thread; results arrive as handler messages. frameData
		// is held by reference, so the buffer must not be refilled before this finishes.
		activity.decodeHandler.processFrame(frameData, frameWidth, frameHeight);
	}
}
