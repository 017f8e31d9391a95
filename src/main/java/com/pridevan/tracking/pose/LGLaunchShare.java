/*
 * Works in two steps. doInBackground writes the bitmap to a PNG file off the UI thread.
 * onPostExecute, back on the UI thread, either shows a toast or sends an ACTION_SEND chooser with
 * the file as its stream. The File is the only value passed from the first step to the second.
 */
package com.pridevan.tracking.pose;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a screen shot at once (the LG-P920 path): saves it as a PNG in the pictures folder and
 * opens the share chooser for it.
 */
class LGLaunchShare extends AsyncTask<Void, Void, File> {
	final PoseDetection poseDetection;
	private final Bitmap image;

	LGLaunchShare(PoseDetection poseDetection, Bitmap image) {
		this.poseDetection = poseDetection;
		this.image = image;
	}

	@Override
	protected File doInBackground(Void... params) {
		if (image == null) {
			return null;
		}
		// The file is named by the current time in milliseconds plus .png.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				System.currentTimeMillis() + ".png");
		try {
			// The mkdirs result is ignored; a folder that cannot be made shows up as an exception
			// from FileOutputStream, caught below.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value 100 has no effect.
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		// Null comes from a missing image or a failed write, and both get the same toast.
		if (file == null) {
			poseDetection.showToastMessage("Low Memory\nTry Reloading");
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		poseDetection.startActivity(Intent.createChooser(share, "Share"));
	}
}
