/*
 * Sends one upload as an HTTPS POST on its own thread, reading url, requestBody, timer, cancelled
 * and callback from the shared UploadConnection. It writes httpsConnection, inputStream and
 * responseCode back to that object. Before any request settings, the connection gets the socket
 * factory and hostname verifier that MultipartUploader supplies. A timeout task is scheduled, the
 * body is posted and a 200 response is read in full. Every outcome cancels the timer, releases the
 * connection, removes the upload session and, unless cancelled is set, calls the callback.
 */
package com.pridevan.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.pridevan.util.MultipartUploader;

/**
 * Posts the prepared multipart request body over HTTPS and hands the
 * response to the uploader's callback.
 */
final class HttpsUploadThread extends Thread {

	/**
	 * Shared upload state, used both as this thread's input and as the place where the live
	 * connection and response are published.
	 */
	final UploadConnection uploader;

	HttpsUploadThread(UploadConnection uploader) {
		this.uploader = uploader;
	}

	@Override
	public final void run() {
		// Reset fields from any earlier run so cleanup below cannot close a stale connection or
		// stream.
		this.uploader.httpsConnection = null;
		this.uploader.inputStream = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The timeout starts before connecting, so the TLS handshake counts toward it; a null
			// timer throws here and is caught by the general Exception handler.
			this.uploader.timer.schedule(new UploadTimeoutTask(uploader),
					uploader.TIMEOUT);
			URL url;
			byte[] data;
			url = new URL(this.uploader.url);
			this.uploader.httpsConnection = (HttpsURLConnection) url
					.openConnection();
			// The socket factory and hostname verifier must be set before the connection opens,
			// and it opens at getOutputStream below.
			MultipartUploader.applyPlatformTrustSocketFactory(this.uploader.httpsConnection);
			this.uploader.httpsConnection.getHostnameVerifier();
			this.uploader.httpsConnection
					.setHostnameVerifier(MultipartUploader.HOSTNAME_VERIFIER);
			this.uploader.httpsConnection.setDoInput(true);
			this.uploader.httpsConnection.setDoOutput(true);
			this.uploader.httpsConnection.setUseCaches(false);
			this.uploader.httpsConnection.setRequestMethod("POST");
			this.uploader.httpsConnection.setRequestProperty("Connection",
					"Keep-Alive");
			// The boundary here has to match the one separating the parts in requestBody, or the
			// server cannot split them.
			this.uploader.httpsConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + MultipartUploader.getBoundary());
			this.uploader.httpsConnection.setRequestMethod("POST");
			DataOutputStream oStream = new DataOutputStream(
					this.uploader.httpsConnection.getOutputStream());
			oStream.write(this.uploader.requestBody);
			oStream.flush();
			oStream.close();
			// Release the body once written so the uploader no longer holds the bytes.
			this.uploader.requestBody = null;

			// A non-200 status skips reading the body, so data becomes the fixed text and
			// responseCode keeps its value from before this run.
			if (this.uploader.httpsConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				this.uploader.inputStream = this.uploader.httpsConnection
						.getInputStream();

				int ch;
				// Copies one byte per read until -1 (end of stream), buffering the full response
				// in memory.
				while ((ch = this.uploader.inputStream.read()) != -1) {
					baos.write(ch);
				}
				data = baos.toByteArray();
				this.uploader.responseCode = this.uploader.httpsConnection
						.getResponseCode();
			} else {
				data = "Network error".getBytes();
			}

			// A cancelled java.util.Timer cannot take new tasks, so each cancel is followed by
			// resetTimer.
			if (this.uploader.timer != null) {
				this.uploader.timer.cancel();
				this.uploader.resetTimer();
			}
			try {
				baos.close();
				// Nulling after close lets the finally block skip what is already released.
				baos = null;

				if (this.uploader.inputStream != null)
					this.uploader.inputStream.close();
				this.uploader.inputStream = null;

				if (this.uploader.httpsConnection != null)
					this.uploader.httpsConnection.disconnect();
				this.uploader.httpsConnection = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// When cancelled is set, the session stays registered and no callback is made.
			if (!this.uploader.cancelled) {
				this.uploader.removeUploadSession();
			}

			if (!this.uploader.cancelled && this.uploader.callback != null) {
				// Decoded with the platform default charset; an exception from processResponse
				// falls into the general handler, which removes the session again and calls
				// processResponse once more with "Network Error." and 99.
				this.uploader.callback.processResponse(new String(data),
						this.uploader.responseCode);
			}

		} catch (SecurityException e) {
			// Failure paths mirror the success cleanup, then report code 99 and an error message
			// in place of a server response.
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
				if (this.uploader.httpsConnection != null)
					this.uploader.httpsConnection.disconnect();
				this.uploader.httpsConnection = null;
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
			// Must precede the IOException handler, since Java rejects catching a subclass after
			// its superclass.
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
				if (this.uploader.httpsConnection != null) {
					this.uploader.httpsConnection.disconnect();
					this.uploader.httpsConnection = null;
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
			// Covers write, read and response-code failures, including handshake errors raised as
			// IOException.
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
				if (this.uploader.httpsConnection != null) {
					this.uploader.httpsConnection.disconnect();
					this.uploader.httpsConnection = null;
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
			// Catches the rest, such as a NullPointerException from a missing timer or body, or an
			// exception thrown by the callback.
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
				if (this.uploader.httpsConnection != null)
					this.uploader.httpsConnection.disconnect();
				this.uploader.httpsConnection = null;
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
			// Always runs; fields nulled earlier are skipped, so only resources a path left open
			// get closed.
			try {
				if (baos != null) {
					baos.close();
				}
				if (this.uploader.inputStream != null) {
					this.uploader.inputStream.close();
					this.uploader.inputStream = null;
				}
				if (this.uploader.httpsConnection != null) {
					this.uploader.httpsConnection.disconnect();
					this.uploader.httpsConnection = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
}
