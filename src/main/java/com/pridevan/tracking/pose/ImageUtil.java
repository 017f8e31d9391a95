/*
 * Turns raw pixel buffers into Android Bitmaps or JPEG byte arrays, and writes byte arrays to a
 * timestamped file on external storage. Each method catches failures, prints the stack trace for
 * exceptions, and returns null or writes nothing rather than throwing. The two JPEG encoders build
 * a temporary bitmap and compress it at quality 100 into a ByteArrayOutputStream. In finally they
 * recycle that bitmap and close the stream.
 */
package com.pridevan.tracking.pose;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class ImageUtil {

	/**
	 * Copies the bytes as-is into a pitch-by-height RGB_565 bitmap at two bytes per pixel, so data
	 * needs at least pitch*height*2 bytes. At 640x480 that is 614400; a shorter array makes
	 * copyPixelsFromBuffer throw, and the method returns null.
	 */
	public static Bitmap convertBytetoBitmap(byte[] data, int pitch, int height) {
		Bitmap bitmap = null;
		try {
			ByteBuffer yPlanebuffer = ByteBuffer.wrap(data);
			Bitmap created = Bitmap.createBitmap(pitch, height, Config.RGB_565);
			created.copyPixelsFromBuffer(yPlanebuffer);
			bitmap = created;
			yPlanebuffer.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {

		}
		return bitmap;
	}

	/**
	 * Each int is one packed ARGB pixel, read row by row with pitch as the width, so data must
	 * hold at least pitch*height ints.
	 */
	public Bitmap convertARGBtoBitmap(int[] data, int pitch, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(data, pitch, height, Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {

		}
		return bitmap;
	}

	public static void writeByteDataToFile(byte[] bytedata) {
		FileOutputStream stream = null;
		try {
			long timestamp = System.currentTimeMillis();
			// The path is the external storage root plus "/test", the current milliseconds and
			// ".jpg", so two calls in the same millisecond write to the same file.
			String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test" + timestamp + ".jpg";
			stream = new FileOutputStream(imagePath);
			stream.write(bytedata);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {

		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] convertARGBtoBitmapData(int[] intdata, int pitch, int height) {
		byte[] bytedata = null;
		ByteArrayOutputStream baos = null;
		Bitmap bitmap = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap = Bitmap.createBitmap(intdata, pitch, height, Config.RGB_565);
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			bytedata = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {

		} finally {
			try {
				// The bitmap never leaves this method, so its pixel memory is freed here whether
				// or not compression succeeded.
				if (bitmap != null && bitmap.isRecycled() == false) {
					bitmap.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
				}
			}
		}

		return bytedata;
	}

	/**
	 * The bytes are taken as RGB_565 pixels with no conversion and then JPEG-encoded; an input
	 * shorter than pitch*height*2 bytes makes this return null.
	 */
	public static byte[] convertRGB555toBitmapData(byte[] bytedata, int pitch, int height) {
		byte[] data = null;
		ByteBuffer yPlanebuffer = null;
		ByteArrayOutputStream baos = null;
		Bitmap bitmap = null;
		try {
			baos = new ByteArrayOutputStream();
			yPlanebuffer = ByteBuffer.wrap(bytedata);
			bitmap = Bitmap.createBitmap(pitch, height, Config.RGB_565);
			bitmap.copyPixelsFromBuffer(yPlanebuffer);
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			data = baos.toByteArray();
			yPlanebuffer.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {

		} finally {
			try {
				if (bitmap != null && bitmap.isRecycled() == false) {
					bitmap.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
				}
			}
		}
		return data;
	}

}
