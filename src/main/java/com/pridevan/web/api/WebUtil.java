/*
 * Gathers separate helpers an Android host can use: reading a file, converting NV21 camera frames
 * to ARGB, storing strings in a private SharedPreferences file, saving pixels as a JPEG in app
 * storage, downloading a URL into memory, fitting sizes to an aspect ratio, overwriting an
 * app-private file, and resolving a content URI to a path. The methods share no state apart from
 * the preferences file name, so they can be called in any order.
 */
package com.pridevan.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class WebUtil {

	// Shared preferences file name
	private static final String WEB_API_DATA_STORE = "WEB_API_DATA_STORE";
	
	/**
	 * Returns null when external storage is not mounted, when the file does not exist, or when an
	 * IOException occurs. Otherwise the array is sized from available() and filled by a single
	 * read call.
	 */
	public byte[] readData4mFile(String mydata) {
		byte scanData[] = null;
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File f = new File(mydata);
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(mydata);
					scanData = new byte[fis.available()];
					fis.read(scanData);
					fis.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scanData;
	}
	
	// Convert a YUV (NV21) frame to ARGB pixels
	public int[] getARGBdata(int width, int height, byte[] yuv, int[] argb) {
		try {
			// In NV21 the Y plane takes width*height bytes and is followed by interleaved V/U
			// bytes at half resolution. Each chroma row serves two pixel rows (j >> 1), and each
			// V/U pair serves two pixels.
			final int frameSize = width * height;

			for (int j = 0, yp = 0; j < height; j++) {
				int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
				for (int i = 0; i < width; i++, yp++) {
					// Luma is shifted down by 16 and floored at 0. Chroma is centred on 128 so
					// that it can be negative.
					int y = (0xff & ((int) yuv[yp])) - 16;
					if (y < 0)
						y = 0;
					if ((i & 1) == 0) {
						v = (0xff & yuv[uvp++]) - 128;
						u = (0xff & yuv[uvp++]) - 128;
					}

					// Channels are computed in fixed point and clamped to 0..262143, which is 18
					// bits. Then (r << 6) & 0xff0000, (g >> 2) & 0xff00 and b >> 10 each take the
					// top 8 of those bits. For example, Y=235 with U=V=128 gives y=219,
					// y1192=261048, and 261048 >> 10 = 254, so the pixel is 0xfffefefe.
					int y1192 = 1192 * y;
					int r = (y1192 + 1634 * v);
					int g = (y1192 - 833 * v - 400 * u);
					int b = (y1192 + 2066 * u);

					if (r < 0)
						r = 0;
					else if (r > 262143)
						r = 262143;
					if (g < 0)
						g = 0;
					else if (g > 262143)
						g = 262143;
					if (b < 0)
						b = 0;
					else if (b > 262143)
						b = 262143;

					argb[yp] = 0xff000000 | ((r << 6) & 0xff0000)
							| ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any Exception or Error the caller gets null instead of a partly filled array.
			argb = null;
		} catch (Error e) {
			e.printStackTrace();
			argb = null;
		}

		return argb;
	}
	
	public void deleteValue(Context context, String deleteKey) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(WEB_API_DATA_STORE, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.remove(deleteKey);
		mEditor.commit();
	}
	
	public void setValue(Context context, String key, String value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(WEB_API_DATA_STORE, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}
	
	public String getValue(Context context, String key) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(WEB_API_DATA_STORE, Context.MODE_PRIVATE);
		// Returns an empty string when the key was never stored or has been deleted.
		return mSharedPreferences.getString(key, "");
	}
	
	public void writeBitmapData(int[] bitmapData, int firstPixel, int stride, Context fContext, String filename) {
		try {
			ByteArrayOutputStream pictureData = new ByteArrayOutputStream();
			// This Bitmap.createBitmap overload reads its second and third arguments as the
			// bitmap's width and height. The pixels are compressed to JPEG at quality 100 before
			// the bitmap is recycled.
			Bitmap mBitmap = Bitmap.createBitmap(bitmapData, firstPixel, stride, Bitmap.Config.ARGB_8888);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, pictureData);
			
			if(mBitmap != null && !mBitmap.isRecycled()){
				mBitmap.recycle();
			}
			String path = fContext.getFilesDir().getAbsolutePath();
			final File file = new File(path + "/" + filename);
			// If the file already exists, then delete the file
            if (file.exists()) {
                file.delete();
            }
            // The old file was deleted first, and the JPEG bytes now replace it in the app's
            // private files directory under the given name.
            final FileOutputStream outputStream = fContext.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(pictureData.toByteArray());
            outputStream.close();
			pictureData.close();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			
		}
	}
	
	public byte[] downloadFile(String url) { 
		byte result[] = null;
		 try {
	        final URLConnection connection = new URL(url).openConnection();
	        final InputStream is = connection.getInputStream();
	        final BufferedInputStream bis = new BufferedInputStream(is);
	         // The buffer starts with room for 50 bytes and grows as bytes are appended one at a
	         // time. Any exception, including a bad URL or a network failure, makes the method
	         // return null.
	         final ByteArrayBuffer buffer = new ByteArrayBuffer(50);
	        while (true) {
	            int current = bis.read();
	            if (current == -1) {
	            	result = buffer.toByteArray();
	            	break;
	            }
	            buffer.append((byte) current);
	        }
	       if(is !=null)
	        	is.close();
	       bis.close();
	       buffer.clear();
	    } catch (Exception e) {
	    	result = null;
	    }
	    return result;
	}
	
	// Fit the targeted aspect ratio inside the original width & height
	public Point CreateASBitmap(int originalWidth, int originalHeight, int targetedWidth, int targetedHeight) {
		Point point = new Point();
		point.x = originalWidth;
		point.y = originalHeight;

		final double originalRatio = ((double) point.x / point.y);
		final double targetedRatio = ((double) targetedWidth / targetedHeight);
		if ((originalRatio < targetedRatio))
			point.y = (int) (point.x / targetedRatio);
		else
			point.x = (int) (point.y * targetedRatio);

		return point;
	}

	public Point CreateASBitmapHeight(int h, int originalWidth, int originalHeight) {
		// Scales the width to keep the original ratio for the given height and rounds to the
		// nearest pixel. For example, h=540 with 1920x1080 gives 540*1920/1080 = 960. The product
		// is computed in int before it is converted to double.
		int x = (int) Math.round((double) (h * originalWidth) / originalHeight);
		final Point point = new Point();
		point.x = x;
		point.y = h;
		return point;
	}

	public Point CreateASBitmapWidth(int w, int originalWidth, int originalHeight) {
		// Mirrors CreateASBitmapHeight. For example, w=960 with 1920x1080 gives 1080*960/1920 =
		// 540.
		int h = (int) Math.round((double) (originalHeight * w) / originalWidth);
		final Point point = new Point();
		point.x = w;
		point.y = h;
		return point;
	}
	
	public void overWriteImageFile(Context fContext, String filePath, byte[] fileByteData){
		FileOutputStream fileOutputStream = null;
		String fileNameString;
		try {
			// Only the part after the last '/' is kept, so the bytes always land in the app's
			// private files directory whatever folder filePath names.
			fileNameString = filePath.substring(filePath.lastIndexOf('/') + 1);
			final File file = new File(fContext.getFilesDir(), fileNameString);
			// If the file already exists, then delete the file
			if (file.exists()) {
				file.delete();
			}
			fileOutputStream = fContext.openFileOutput(fileNameString, Context.MODE_PRIVATE);
				fileOutputStream.write(fileByteData);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					 e.printStackTrace();
				}
			}
		}
	}
	/** 
     * Resolves a content URI to the file path stored in its data column. 
     *  
     * @param uri 
     * @param context 
     * @return 
     */  
    public String getRealPathFromURI(Uri uri, Context context) {        
    	String[] fileName = { MediaStore.Images.Media.DATA };
        // managedQuery is an Activity method, so the context must be an Activity. The value comes
        // from the data column of the first row the query returns.
        Cursor cursor = ((Activity)context).managedQuery(uri, fileName, null, null, null);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index_data);
    }
}
