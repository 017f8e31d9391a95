/*
 * Sends one upload as an HTTP POST on its own thread, working entirely through the shared
 * UploadConnection. It reads url, requestBody, timer, cancelled and callback from that object, and
 * writes httpConnection, inputStream and responseCode back so they are visible there while the
 * request runs. A timeout task is scheduled first, then the body is written and a 200 response is
 * read in full. Every outcome then cancels the timer, closes the streams, removes the upload
 * session and calls the callback, unless the upload was marked cancelled.
 */
package com.pridevan.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.pridevan.util.MultipartUploader;

/**
 * Posts the prepared multipart request body over plain HTTP and hands the
 * response to the uploader's callback.
 */
final class HttpUploadThread extends Thread {

	/**
	 * Shared upload state: this thread takes its inputs from it and also publishes the live
	 * connection and the response through it.
	 */
	final UploadConnection uploader;

	HttpUploadThread(UploadConnection uploader) {
		this.uploader = uploader;
	}

	@Override
	public final void run() {
		// Clear fields left by an earlier run so the cleanup code below does not act on a
		// connection or stream from that run.
		this.uploader.httpConnection = null;
		this.uploader.inputStream = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Schedule the timeout before connecting so connect time counts toward it; a null
			// timer throws here and is handled by the general Exception handler.
			this.uploader.timer.schedule(new UploadTimeoutTask(uploader),
					uploader.TIMEOUT);
			URL url;
			byte[] data;
			url = new URL(this.uploader.url);
			this.uploader.httpConnection = (HttpURLConnection) url
					.openConnection();
			this.uploader.httpConnection.setDoInput(true);
			this.uploader.httpConnection.setDoOutput(true);
			this.uploader.httpConnection.setUseCaches(false);
			this.uploader.httpConnection.setRequestMethod("POST");
			this.uploader.httpConnection.setRequestProperty("Connection",
					"Keep-Alive");
			// The boundary in this header must be the one separating the parts inside requestBody,
			// or the server cannot split the parts.
			this.uploader.httpConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + MultipartUploader.getBoundary());
			this.uploader.httpConnection.setRequestMethod("POST");
			DataOutputStream oStream = new DataOutputStream(
					this.uploader.httpConnection.getOutputStream());
			oStream.write(this.uploader.requestBody);
			oStream.flush();
			oStream.close();
			// Drop the reference once sent so the body bytes are no longer held by the uploader.
			this.uploader.requestBody = null;

			// Only a 200 response is read, and only then is responseCode stored; for any other
			// status data becomes the fixed text and responseCode keeps the value it had before
			// this run.
			if (this.uploader.httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				this.uploader.inputStream = this.uploader.httpConnection
						.getInputStream();

				int ch;
				// Reads byte by byte until read returns -1, so the whole response is buffered in
				// memory before the callback sees it.
				while ((ch = this.uploader.inputStream.read()) != -1) {
					baos.write(ch);
				}
				data = baos.toByteArray();
				this.uploader.responseCode = this.uploader.httpConnection
						.getResponseCode();
			} else {
				data = "Network error".getBytes();
			}
			// Cancelling a java.util.Timer discards the pending timeout task, and a cancelled
			// Timer cannot schedule new tasks, which is why resetTimer follows each cancel.
			if (this.uploader.timer != null) {
				this.uploader.timer.cancel();
				this.uploader.resetTimer();
			}
			try {
				baos.close();
				// Nulling each reference after closing lets the finally block skip it.
				baos = null;

				if (this.uploader.inputStream != null)
					this.uploader.inputStream.close();
				this.uploader.inputStream = null;

				if (this.uploader.httpConnection != null)
					this.uploader.httpConnection.disconnect();
				this.uploader.httpConnection = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A cancelled upload gets neither session removal nor a callback.
			if (!this.uploader.cancelled) {
				this.uploader.removeUploadSession();
			}

			if (!this.uploader.cancelled && this.uploader.callback != null) {
				// new String(data) decodes with the platform default charset; if processResponse
				// throws, the general Exception handler runs, removing the session again and
				// calling processResponse a second time with the error text and code 99.
				this.uploader.callback.processResponse(new String(data),
						this.uploader.responseCode);
			}

		} catch (SecurityException e) {
			// Each failure handler repeats the success path's cleanup, then reports code 99 with
			// an error text instead of a server response.
			if (this.uploader.timer != null) {
				this.uploader.timer.cancel();
				this.uploader.resetTimer();
			}
			try {
				if (baos != null)
					baos.close();
				baos = null;
				if (this.uploader.inputStream != null)
					this.uploader.inputStream.close();
				this.uploader.inputStream = null;
				if (this.uploader.httpConnection != null)
					this.uploader.httpConnection.disconnect();
				this.uploader.httpConnection = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (!this.uploader.cancelled) {
				this.uploader.removeUploadSession();
				if (this.uploader.callback != null) {
					this.uploader.callback.processResponse("Network Error.", 99);
				}
			}
		} catch (ConnectException e) {
			// Java rejects a subclass catch placed after its superclass, so this handler must stay
			// ahead of the IOException one.
			if (this.uploader.timer != null) {
				this.uploader.timer.cancel();
				this.uploader.resetTimer();
			}
			try {
				if (baos != null) {
					baos.close();
					baos = null;
				}
				if (this.uploader.inputStream != null) {
					this.uploader.inputStream.close();
					this.uploader.inputStream = null;
				}
				if (this.uploader.httpConnection != null) {
					this.uploader.httpConnection.disconnect();
					this.uploader.httpConnection = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (!this.uploader.cancelled) {
				this.uploader.removeUploadSession();
				if (this.uploader.callback != null) {
					this.uploader.callback.processResponse("Network error.", 99);
				}
			}
		} catch (IOException e) {
			// Other I/O failures, such as a failed write, read or response-code lookup, are
			// printed before cleanup.
			e.printStackTrace();
			if (this.uploader.timer != null) {
				this.uploader.timer.cancel();
				this.uploader.resetTimer();
			}
			try {
				if (baos != null) {
					baos.close();
					baos = null;
				}
				if (this.uploader.inputStream != null) {
					this.uploader.inputStream.close();
					this.uploader.inputStream = null;
				}
				if (this.uploader.httpConnection != null) {
					this.uploader.httpConnection.disconnect();
					this.uploader.httpConnection = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (!this.uploader.cancelled) {
				this.uploader.removeUploadSession();
				if (this.uploader.callback != null) {
					this.uploader.callback.processResponse("Network Error.", 99);
				}
			}
		} catch (Exception ex) {
			// Catches everything else, including a NullPointerException from a missing timer or
			// body and any exception thrown by the callback.
			ex.printStackTrace();
			if (this.uploader.timer != null) {
				this.uploader.timer.cancel();
				this.uploader.resetTimer();
			}
			try {
				if (baos != null)
					baos.close();
				baos = null;
				if (this.uploader.inputStream != null)
					this.uploader.inputStream.close();
				this.uploader.inputStream = null;
				if (this.uploader.httpConnection != null)
					this.uploader.httpConnection.disconnect();
				this.uploader.httpConnection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!this.uploader.cancelled) {
				this.uploader.removeUploadSession();

				if (this.uploader.callback != null) {
					this.uploader.callback.processResponse("Network Error.", 99);
				}
			}
		} finally {
			// Runs after every path; fields already nulled are skipped, so this closes only what a
			// path left open.
			try {
				if (baos != null) {
					baos.close();
				}
				if (this.uploader.inputStream != null) {
					this.uploader.inputStream.close();
					this.uploader.inputStream = null;
				}
				if (this.uploader.httpConnection != null) {
					this.uploader.httpConnection.disconnect();
					this.uploader.httpConnection = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
