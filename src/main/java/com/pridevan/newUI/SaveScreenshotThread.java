/*
 * Worker thread that turns the last camera preview frame into a saved PNG screenshot. It clears
 * the request flag and decodes the YUV frame to ARGB. It scales the image to PVRShell's mWidth by
 * mHeight and blends it with the static screenimage through the shell. It writes the result into
 * the first existing public folder among Pictures, Downloads and DCIM. On success it posts a
 * notification that opens the image; every outcome shows a toast and clears cameraAvailable so
 * that another capture can be armed.
 */
package com.pridevan.newUI;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.pridevan.sandesh.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveScreenshotThread extends Thread {
	SaveScreenshotThread(PreviewFrameCallback previewFrameCallback,
			Camera.Size size) {
		this.previewCallback = previewFrameCallback;
		this.previewSize = size;
	}

	@Override
	public final void run() {
		// prepare() and the loop() at the end give this thread a message queue. The looper is
		// told to quit first, so loop() returns and the thread ends after the save.
		Looper.prepare();
		Bitmap bitmap = null;
		Bitmap image = null;
		try {
			// The flag is cleared first so that frames arriving during the save do not start
			// another thread.
			PVRShell.screenShotRequested = false;
			// One int is used per pixel, e.g. a 640x480 preview needs 307200 entries.
			final int[] rgb = new int[previewSize.height * previewSize.width];
			this.previewCallback.shell.decodeYuv420Sp(rgb,
					this.previewCallback.frameData, previewSize.width,
					previewSize.height);
			image = Bitmap.createBitmap(rgb, previewSize.width,
					previewSize.height, Bitmap.Config.ARGB_8888);
			// The raw frame reference is released once it has been decoded.
			previewCallback.frameData = null;
			// The filter argument is true, so the scaling is smoothed rather than
			// nearest-neighbour.
			Bitmap scaledImage = Bitmap.createScaledBitmap(image,
					PVRShell.mWidth, PVRShell.mHeight, true);
			try {
				if (image != null && !image.isRecycled()) {
					image.recycle();
					image = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// screenimage is read here as the second argument, before the blocks below null or
			// recycle it.
			bitmap = this.previewCallback.shell.blendBitmaps(scaledImage,
					PVRShell.screenimage);
			try {
				if (scaledImage != null && !scaledImage.isRecycled()) {
					scaledImage.recycle();
					PVRShell.screenimage = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (PVRShell.screenimage != null
						&& !PVRShell.screenimage.isRecycled()) {
					PVRShell.screenimage.recycle();
					PVRShell.screenimage = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null blend result goes to the low-memory message without writing any file.
			if (bitmap != null) {
				final long now = System.currentTimeMillis();
				String path = "";
				// path starts empty, so it becomes just the Pictures directory path as a string.
				path = (new StringBuilder()).append(path).append(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
						.toString();
				// Fall back to Downloads, then DCIM, when the directory is missing
				try {
					if (!new File(path).exists()) {
						path = (new StringBuilder())
								.append(Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
								.toString();
					}
					if (!new File(path).exists()) {
						path = (new StringBuilder())
								.append(Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))
								.toString();
					}
				} catch (Exception e) {

				}
				// The file name is the current time in milliseconds, e.g. 1000.png under the
				// chosen folder. currentKeyword keeps this path for the notification below.
				this.previewCallback.shell.currentKeyword = (new StringBuilder())
						.append(path).append("/").append(now).append(".png")
						.toString();
				FileOutputStream out;
				boolean saved = false;
				// saved becomes true only after compress, flush and close all finish without
				// throwing. An Error here is swallowed and leaves saved false.
				try {
					out = new FileOutputStream(
							this.previewCallback.shell.currentKeyword);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
					saved = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Error e) {
				} finally {
					// The finally block recycles the blend result and any leftover source bitmaps
					// whether or not the write succeeded.
					if (bitmap != null) {
						bitmap.recycle();
						bitmap = null;
					}
					if (image != null) {
						image.recycle();
						image = null;
					}
					if (scaledImage != null) {
						scaledImage.recycle();
						scaledImage = null;
					}
					if (PVRShell.screenimage != null) {
						PVRShell.screenimage.recycle();
						PVRShell.screenimage = null;
					}
				}

				if (!saved) {
					previewCallback.shell.showToastMessage("IMAGE NOT SAVED");
					PVRShell.cameraAvailable = false;
				} else {
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) previewCallback.shell.getSystemService(ns);

				CharSequence tickerText = previewCallback.shell.getString(R.string.tickerText);
				CharSequence contentTitle = previewCallback.shell.getString(R.string.contentTitle);
				CharSequence contentText = previewCallback.shell.getString(R.string.contentText);
				long when = System.currentTimeMillis();

				Notification notification = new Notification(R.drawable.applogo, tickerText, when);
				notification.defaults = Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				// Auto-cancel removes the notification once it is tapped.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Context context = previewCallback.shell;

				// Tapping opens the saved file, through its file URI, in an app that can view
				// images.
				Intent notificationIntent = new Intent();
				notificationIntent.setAction(android.content.Intent.ACTION_VIEW);
				Uri data=Uri.fromFile(new File(previewCallback.shell.currentKeyword));
				notificationIntent.setDataAndType(data, "image/*");

				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// The millisecond timestamp is narrowed to int, keeping only its low 32 bits, and
				// used as the notification id.
				final int SCREEN_ID =(int) now + 0;
				mNotificationManager.notify(SCREEN_ID, notification);

				previewCallback.shell.showToastMessage("IMAGE SAVED");
				PVRShell.cameraAvailable = false;
				}
			} else {
				previewCallback.shell.showToastMessage("Low Memory\nTry Reloading");
				PVRShell.cameraAvailable = false;
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
			previewCallback.shell.showToastMessage("Low Memory\nTry Reloading");
			PVRShell.cameraAvailable = false;
		} catch (Error err) {
			previewCallback.shell.showToastMessage("Low Memory\nTry Reloading");
			PVRShell.cameraAvailable = false;
		}
		Looper.myLooper().quit();
		Looper.loop();
	}

	final PreviewFrameCallback previewCallback;
	private final Camera.Size previewSize;
}
