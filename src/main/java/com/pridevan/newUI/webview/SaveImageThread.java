/*
 * Downloads the image whose URL is the HitTestResult's extra, decodes it to a Bitmap and writes it
 * as a JPEG into the public Downloads folder. It then asks the media scanner to index the file and
 * posts a notification whose tap opens the file as an image. All the work happens in run on this
 * thread, and the activity is reached through parent.activity. A MalformedURLException or
 * IOException is printed and ends the run. A response that doesn't decode as an image ends it with
 * no file and no notification.
 */
package com.pridevan.newUI.webview;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.pridevan.sandesh.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class SaveImageThread extends
		Thread {
	final SaveImageMenuListener parent;

	private final WebView.HitTestResult result;

	SaveImageThread(SaveImageMenuListener listener,
			WebView.HitTestResult hittestresult) {
		super();
		parent = listener;
		result = hittestresult;
	}

	@Override
    public void run() {
		// Runs off the UI thread because it does network and file I/O.
		try {
			URL url = new URL(result.getExtra());
			URLConnection conn = url.openConnection();
			// Only http and https URLs give an HttpURLConnection here; any other scheme makes this
			// cast throw ClassCastException, which neither catch below handles.
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			InputStream in = new BufferedInputStream(httpConn.getInputStream());
			// decodeStream returns null when the bytes are not an image format Android can decode,
			// and the check below handles that case.
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			if (bm == null) {
				return;
			}
			// The same timestamp names the file and builds the notification's file path, so they
			// must match.
			long time = System.currentTimeMillis();
			File file = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), time + ".jpg");
			FileOutputStream fout = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fout);
			// Saved as JPEG at quality 100, whatever the source format was.
			bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			fout.close();
			// Frees the pixel memory once the JPEG is written, so bm can't be drawn or compressed
			// after this.
			bm.recycle();
			// Asks the media scanner to scan the saved file so the saved image gets
			// picked up by media scanning.
			parent.activity
					.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(file)));
			NotificationManager notificationManager = (NotificationManager) parent.activity
					.getSystemService(Context.NOTIFICATION_SERVICE);

			String tickerText = parent.activity
					.getString(R.string.tickerText);
			String contentTitle = parent.activity
					.getString(R.string.contentTitle);
			String contentText = parent.activity
					.getString(R.string.contentDownload);
			// This is a second clock read, so the notification time can be a few milliseconds
			// later than the time in the file name.
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.applogo,
					tickerText, when);
			int defaults = 0;

			defaults |= 7;

			notification.defaults = defaults;

			notification.flags |= 16;
			Context context = parent.activity;
			CharSequence contentTitle1 = contentTitle;
			CharSequence contentText1 = contentText;
			Intent notificationIntent = new Intent();
			notificationIntent.setAction("android.intent.action.VIEW");
			notificationIntent.setDataAndType(Uri.fromFile(file), "image/*");
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle1,
					contentText1, contentIntent);
			// Always uses id 1, so each download's notification replaces the previous one.
			notificationManager.notify(1, notification);

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
	}
}
