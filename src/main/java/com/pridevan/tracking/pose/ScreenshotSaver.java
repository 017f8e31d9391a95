/*
 * A one-shot thread that turns the pixels an ImageRenderer read into renderer.tmp into a bitmap
 * and saves it as a PNG named by the current time. It then asks the media scanner to index the
 * file and posts a notification that opens it. It shares state through PoseDetection statics: it
 * clears captureScreen, passes the image through catpuredImage, stores the path in savedFilePath
 * and clears captureInProgress on low memory. A Looper is prepared for the thread and quit at the
 * end.
 */
package com.pridevan.tracking.pose;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.pridevan.newUI.PVRShell;
import com.pridevan.sandesh.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ScreenshotSaver extends java.lang.Thread {
	final ImageRenderer renderer;

	ScreenshotSaver(ImageRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	public void run() {
		// a potentially time consuming task
		int[] pixelsBuffer = null;
        // The looper is told to quit before Looper.loop() at the end, so this thread ends.
        Looper.prepare();

		try {
			// Cleared first, so the renderer's onDrawFrame does not start another capture while
			// this one is being processed.
			PoseDetection.captureScreen = false;
			pixelsBuffer = new int[PoseDetection.dispHeight
					* PoseDetection.dispWidth];
			// flip vertically and swap the red and blue channels
			for (int i = 0; i < PoseDetection.dispHeight; i++) {
				for (int j = 0; j < PoseDetection.dispWidth; j++) {
					// For example 0x11223344 gives pb 0x22 and pr 0x00440000, so pix1 is
					// 0x11443322: bytes two and zero trade places while the others stay. Row i
					// lands in row dispHeight - i - 1, so with a height of 480, row 0 becomes row
					// 479.
					int pix = renderer.tmp[i * PoseDetection.dispWidth + j];
					int pb = (pix >> 16) & 0xff;
					int pr = (pix << 16) & 0x00ff0000;
					int pix1 = (pix & 0xff00ff00) | pr | pb;
					pixelsBuffer[(PoseDetection.dispHeight - i - 1)
							* PoseDetection.dispWidth + j] = pix1;
				}
			}
			try {
				if (renderer.screenshotBuffer != null) {
					// Dropping the renderer's buffer and array lets the raw pixels be collected
					// once they are copied.
					renderer.screenshotBuffer.clear();
					renderer.screenshotBuffer = null;
				}
				if (renderer.tmp != null)
					renderer.tmp = null;
			} catch (Exception ex) {
			} catch (Error er) {
			}
			try {
				PoseDetection.catpuredImage = Bitmap.createBitmap(pixelsBuffer,
						PoseDetection.dispWidth, PoseDetection.dispHeight,
						Bitmap.Config.ARGB_8888);

			} catch (Exception e) {
				PoseDetection.catpuredImage = null;
			} catch (OutOfMemoryError e) {
				PoseDetection.catpuredImage = null;
			}

		} catch (Exception e) {
		} catch (Error er) {
		}

		Bitmap out = null;
		if (PoseDetection.catpuredImage != null) {
			// The copy from overlay is what gets saved, and the source is recycled right after; a
			// null copy leads to the low-memory toast.
			out = renderer.overlay(PoseDetection.catpuredImage);
			try {
				if (PoseDetection.catpuredImage != null) {
					PoseDetection.catpuredImage.recycle();
					PoseDetection.catpuredImage = null;
				}
			} catch (Exception ex) {
			}
			if (out != null) {
				long accurateTime = System.currentTimeMillis();
				String ROOT_DIR = "";
				File sdCard = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				ROOT_DIR = ROOT_DIR + sdCard;

				// The folder falls back from Pictures to Downloads to DCIM, each step taken only
				// if the previous folder does not exist; if DCIM is also missing, opening the file
				// fails and run returns without a toast.
				try {
					File dir = new File(ROOT_DIR);
					if (!dir.exists()) {
						sdCard = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						ROOT_DIR = "" + sdCard;
					}
					dir = new File(ROOT_DIR);
					if (!dir.exists()) {
						sdCard = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
						ROOT_DIR = "" + sdCard;
					}

				} catch (Exception ex) {
				}

				PoseDetection.savedFilePath = ROOT_DIR + "/"
						+ accurateTime+".png";
				FileOutputStream fout;

				try {
					fout = new FileOutputStream(PoseDetection.savedFilePath);

					out.compress(Bitmap.CompressFormat.PNG, 100, fout);
					fout.flush();
					fout.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} finally {
					// The saved bitmap is recycled whether or not writing succeeded.
					if (out != null) {
                        try {
                            out.recycle();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

					}
					System.gc();
				}

				// Asks the media scanner to scan the saved file so the image shows in the gallery.
				renderer.poseActivity.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(PoseDetection.savedFilePath))));

				NotificationManager notificationManager = (NotificationManager) renderer.poseActivity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				CharSequence tickerText = renderer.poseActivity
						.getString(R.string.tickerText);
				CharSequence contentTitle = renderer.poseActivity
						.getString(R.string.contentTitle);
				CharSequence contentText = renderer.poseActivity
						.getString(R.string.contentText);

				// The PendingIntent opens the saved image if the user selects
				// this notification
				long when = System.currentTimeMillis();
				final int NOTIFY_ME_ID = 0;
				Notification notification = new Notification(
						R.drawable.applogo, tickerText, when);
				notification.defaults = Notification.DEFAULT_ALL;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Context context = renderer.poseActivity.getApplicationContext();

				Intent notificationIntent = new Intent();
				notificationIntent.setAction(android.content.Intent.ACTION_VIEW);
				notificationIntent.setDataAndType(
						Uri.fromFile(new File(PoseDetection.savedFilePath)),
						"image/*");

				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);

				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// The id is the save time truncated to int plus zero, so saves at different times
				// post separate notifications rather than replacing one.
				notificationManager.notify((int) accurateTime + NOTIFY_ME_ID,
						notification);
				PoseDetection.getDetectActivity().showToastMessage(
						"IMAGE SAVED TO GALLERY");
				PVRShell.cameraAvailable = false;
			} else {
				PoseDetection.getDetectActivity().showToastMessage(
						"Low Memory\nTry Reloading");
				PoseDetection.captureInProgress = false;
			}
		}

        Looper.myLooper().quit();
        Looper.loop();
	}
}
