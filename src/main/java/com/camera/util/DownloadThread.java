/*
 * Downloads the resource at util.clusterPath on a background thread and saves it to util.fullPath,
 * creating util.storageDir when needed. The whole body is read into memory before anything is
 * written. Any failure during the download leaves target_array null, so nothing is written.
 */
package com.camera.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

//Downloads the file at the util's URL and stores it at the util's local path
final class DownloadThread extends Thread {

	final RealTimeUtil util;
	DownloadThread(RealTimeUtil util) {
		super();
		this.util = util;
	}

	@Override
	public final void run() {

		byte[] target_array = null;
		if (!util.isFileExists()) {
			int ch;
			InputStream is = null;
			try {
				URL url = new URL(util.clusterPath);
				URLConnection urlconn = url.openConnection();
				is = urlconn.getInputStream();
				BufferedInputStream fis = new BufferedInputStream(is);
				org.apache.http.util.ByteArrayBuffer arrayoutputstream = new org.apache.http.util.ByteArrayBuffer(50);
				while ((ch = fis.read()) != -1) {
					arrayoutputstream.append((byte) ch);
				}
				target_array = arrayoutputstream.toByteArray();

				if (is != null) {
					is.close();
				}
				fis.close();
				arrayoutputstream.clear();

			} catch (Exception e) {
				target_array = null;

			}
			if (target_array != null) {
				FileOutputStream out = null;
				try {
					File f = new File(util.fullPath);
					// The file is checked again just before writing, because it may have appeared
					// during the download. Returning here skips the post-creation actions and
					// leaves util.ready unchanged.
					if (f.exists()) {
						return;
					}
					File dir = new File(util.storageDir);
					dir.mkdirs();
					out = new FileOutputStream(util.fullPath);
					out.write(target_array);
					out.flush();
					out.close();
					out = null;
					// The post-creation actions run before util.ready is set. Only this path,
					// after a complete write, sets util.ready.
					util.performActionsAfterFileCreation();
					util.ready=true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					System.gc();
					System.gc();
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
					System.gc();
					System.gc();
				}
			}

		}
		super.run();
	

	}
}
