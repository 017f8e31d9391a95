/*
 * Runs one multipart POST over HTTPS on a worker thread for a MultipartUploader, keeping all of
 * its state in the owner's fields (httpsConnection, inputStream, body, timer, timeout, finished,
 * listener) rather than its own. It first arms a TimeoutTask on the owner's timer, then opens and
 * configures the connection and sends owner.body. When the status is 200 it reads the whole reply.
 * It then cancels the timer, closes the stream and connection, and hands the text to
 * owner.listener. Each failure path does the same teardown and reports a fixed message instead. A
 * report is made only while owner.finished is false, after a call to markFinished, the same call
 * TimeoutTask makes before its own report.
 */
package com.pridevan.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class HttpsPostThread extends Thread {

	final MultipartUploader owner;

	HttpsPostThread(MultipartUploader uploader) {
		owner = uploader;
	}

	public final void run() {
		// These fields are cleared first, so the teardown code and TimeoutTask see null until this
		// run opens its own stream and connection.
		owner.httpsConnection = null;
		owner.inputStream = null;

		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();

		try {
			// Timer.schedule takes a delay, so the TimeoutTask fires owner.timeout milliseconds
			// from now unless it is cancelled below. A null timer throws here, and the last catch
			// then reports "Network Error.".
			owner.timer.schedule(new TimeoutTask(owner), owner.timeout);

			URL url = new URL(owner.url);
			// The cast needs an https URL. For another scheme it throws ClassCastException, which
			// the general catch handles.
			owner.httpsConnection = (HttpsURLConnection) url.openConnection();
			owner.httpsConnection.setDoInput(true);
			owner.httpsConnection.setDoOutput(true);
			owner.httpsConnection.setUseCaches(false);
			owner.httpsConnection.setRequestMethod("POST");
			owner.httpsConnection.setRequestProperty("Connection", "Keep-Alive");
			// Under multipart/form-data, the parts in owner.body must be delimited by this same
			// boundary.
			owner.httpsConnection.setRequestProperty("Content-Type",
					(new StringBuilder("multipart/form-data; boundary=")).append(MultipartUploader.getBoundary())
							.toString());
			owner.httpsConnection.setRequestMethod("POST");

			DataOutputStream dataoutputstream = new DataOutputStream(owner.httpsConnection.getOutputStream());

			// Writing the body sends the request. owner.body is then dropped, so the buffer is no
			// longer held while the reply is awaited.
			dataoutputstream.write(owner.body);
			dataoutputstream.flush();
			dataoutputstream.close();
			owner.body = null;

			byte bytes[];
			// Only status 200 reads a body. Any other code reports "Network error" without a
			// period.
			if (owner.httpsConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				owner.inputStream = owner.httpsConnection.getInputStream();
				byte abyte1[];
				// Reads one byte at a time until read returns -1 at end of stream, collecting the
				// whole reply in memory.
				do {
					int nextbyte;
					if ((nextbyte = owner.inputStream.read()) == -1) {
						abyte1 = bytearrayoutputstream.toByteArray();
						break;
					}

					bytearrayoutputstream.write(nextbyte);
				} while (true);
				bytes = abyte1;
			} else {
				bytes = "Network error".getBytes();
			}

			bytearrayoutputstream.close();
			// Cancelling before the report keeps the TimeoutTask from firing after a reply has
			// already arrived.
			if (owner.timer != null) {
				owner.timer.cancel();
				MultipartUploader.clearTimer(owner);
			}
			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;

				if (owner.httpsConnection != null) {
					owner.httpsConnection.disconnect();
				}
				owner.httpsConnection = null;
			}// end of the try block.
			catch (Exception exception1) {
				exception1.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				// new String decodes the reply with the platform default charset.
				owner.listener.processResponse(new String(bytes), owner.retryLimit);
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

				if (owner.httpsConnection != null) {
					owner.httpsConnection.disconnect();
				}
				owner.httpsConnection = null;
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

				if (owner.httpsConnection != null) {
					owner.httpsConnection.disconnect();
				}
				owner.httpsConnection = null;
			}// end of the try block.
			catch (Exception exception5) {
				exception5.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				owner.listener.processResponse("Network error.", owner.retryLimit);
			}
		} catch (IOException ioexception) {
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

				if (owner.httpsConnection != null) {
					owner.httpsConnection.disconnect();
				}
				owner.httpsConnection = null;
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

				if (owner.httpsConnection != null) {
					owner.httpsConnection.disconnect();
				}
				owner.httpsConnection = null;
			}// end of the try block.
			catch (Exception exception2) {
				exception2.printStackTrace();
			}// end of the catch block.

			if (!owner.finished) {
				MultipartUploader.markFinished(owner);
				owner.listener.processResponse("Network Error.", owner.retryLimit);
			}
		} finally {
			// The finally block runs after every path. Fields that an earlier teardown already set
			// to null are skipped, so this only closes what is still open, for example when that
			// teardown threw part way.
			try {
				if (owner.inputStream != null) {
					owner.inputStream.close();
				}
				owner.inputStream = null;
				if (owner.httpsConnection != null) {
					owner.httpsConnection.disconnect();
				}
				owner.httpsConnection = null;
			}// end of the try block.
			catch (Exception ex) {
				ex.printStackTrace();
			}// end of the catch block.
		}// end of the finally block.
	}
}// end of the HttpsPostThread class.
