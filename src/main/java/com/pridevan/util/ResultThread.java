/*
 * Sends one multipart POST for a MultipartUploader on a worker thread through
 * java.net.HttpURLConnection. Because HttpsURLConnection is a subclass, both http and https URLs
 * are accepted. The steps run in this order: arm the TimeoutTask, open and configure
 * owner.connection, write owner.body, read the reply, cancel the timer, close the stream and
 * connection, and report. Each exception jumps to the same teardown and reports a fixed message.
 * The listener is called only when owner.finished is false, right after markFinished, the same
 * call TimeoutTask makes before it reports.
 */
package com.pridevan.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ResultThread extends Thread {

	final MultipartUploader owner;

	ResultThread(MultipartUploader uploader) {
		owner = uploader;
	}

	public final void run() {
		// Cleared so that a teardown or timeout never acts on a stream or connection left over
		// from an earlier run.
		owner.connection = null;
		owner.inputStream = null;

		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();

		try {
			// When the TimeoutTask fires, it closes owner.inputStream and disconnects
			// owner.connection from the timer thread while this thread may still be using them.
			owner.timer.schedule(new TimeoutTask(owner), owner.timeout);

			URL url = new URL(owner.url);
			owner.connection = (HttpURLConnection) url.openConnection();
			owner.connection.setDoInput(true);
			owner.connection.setDoOutput(true);
			owner.connection.setUseCaches(false);
			owner.connection.setRequestMethod("POST");
			owner.connection.setRequestProperty("Connection", "Keep-Alive");
			// The body's parts must be delimited by this same boundary for the server to split
			// them.
			owner.connection.setRequestProperty("Content-Type",
					(new StringBuilder("multipart/form-data; boundary=")).append(MultipartUploader.getBoundary())
							.toString());
			owner.connection.setRequestMethod("POST");

			DataOutputStream dataoutputstream = new DataOutputStream(owner.connection.getOutputStream());

			// The body is written in one call and then released by setting owner.body to null.
			dataoutputstream.write(owner.body);
			dataoutputstream.flush();
			dataoutputstream.close();
			owner.body = null;

			byte response[];
			// Any status other than 200 reports "Network error" with no period, and the reply body
			// is not read.
			if (owner.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				owner.inputStream = owner.connection.getInputStream();
				byte buffer[];
				// Reads byte by byte until -1, so the reply size is limited only by memory.
				do {
					int next;
					if ((next = owner.inputStream.read()) == -1) {
						buffer = bytearrayoutputstream.toByteArray();
						break;
					}

					bytearrayoutputstream.write(next);
				} while (true);
				response = buffer;
			}
			else
			{
				response = "Network error".getBytes();
			}

			bytearrayoutputstream.close();
			// The timer is cancelled before the report, so the timeout task cannot report a second
			// time for a finished upload.
			if (owner.timer != null) {
				owner.timer.cancel();
				MultipartUploader.clearTimer(owner);
			}

			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.connection != null) {
					owner.connection.disconnect();
				}
				owner.connection = null;
			}// end of the try block.
			catch (Exception exception1) {
				exception1.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				// The bytes are decoded with the platform default charset.
				owner.listener.processResponse(new String(response), owner.retryLimit);
			}
		} catch (SecurityException exception) {
			if (owner.timer != null) {
				owner.timer.cancel();
				MultipartUploader.clearTimer(owner);
			}

			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.connection != null) {
					owner.connection.disconnect();
				}
				owner.connection = null;
			}// end of the try block.
			catch (Exception exception6) {
				exception6.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				owner.listener.processResponse("Network Error.", owner.retryLimit);
			}
		} catch (ConnectException connectexception) {
			if (owner.timer != null) {
				owner.timer.cancel();
				MultipartUploader.clearTimer(owner);
			}

			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.connection != null) {
					owner.connection.disconnect();
				}
				owner.connection = null;
			}// end of the try block.
			catch (Exception exception5) {
				exception5.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				owner.listener.processResponse("Network error.", owner.retryLimit);
			}
		} catch (IOException ioexception) {
			// Any other I/O failure, including one caused by a timeout disconnect, lands here and
			// is printed.
			ioexception.printStackTrace();
			if (owner.timer != null) {
				owner.timer.cancel();
				MultipartUploader.clearTimer(owner);
			}

			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.connection != null) {
					owner.connection.disconnect();
				}
				owner.connection = null;
			}// end of the try block.
			catch (Exception exception4) {
				exception4.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				owner.listener.processResponse("Network Error.", owner.retryLimit);
			}
		} catch (Exception exception3) {
			exception3.printStackTrace();
			if (owner.timer != null) {
				owner.timer.cancel();
				MultipartUploader.clearTimer(owner);
			}

			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.connection != null) {
					owner.connection.disconnect();
				}
				owner.connection = null;
			}// end of the try block.
			catch (Exception exception2) {
				exception2.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				owner.listener.processResponse("Network Error.", owner.retryLimit);
			}
		} finally {
			// Runs on every path. Fields already set to null by an earlier teardown are skipped,
			// so this only frees what a failed teardown left open.
			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.connection != null) {
					owner.connection.disconnect();
				}
				owner.connection = null;
			}// end of the try block.
			catch (Exception ex) {
				ex.printStackTrace();
			}// end of the catch block.

		}// end of the finally block.
	}// end of the run() function.
}// end of the ResultThread class.
