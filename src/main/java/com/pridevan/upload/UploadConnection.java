/*
 * Holds the fields shared between an upload's post thread and its timeout task; its three methods
 * only flip or clear them and leave the network work to those classes.
 */
package com.pridevan.upload;

import com.pridevan.util.ResponseListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

/**
 * The state of one multipart POST of a prepared body: HttpUploadThread or HttpsUploadThread sends
 * it, and UploadTimeoutTask ends it when it takes longer than TIMEOUT. The boundary and the HTTPS
 * trust settings are MultipartUploader's. The reply goes to the callback with the HTTP status, or
 * "Network Error." with 99.
 */
final class UploadConnection {
	/** Milliseconds, as MultipartUploader's timeout. */
	static final int TIMEOUT = 30000;

	String url = null;
	byte[] requestBody = null;
	HttpURLConnection httpConnection = null;
	HttpsURLConnection httpsConnection = null;
	InputStream inputStream = null;
	/**
	 * Each connection starts with its own Timer for the timeout; after resetTimer this field is
	 * null.
	 */
	Timer timer = new Timer();
	int responseCode = 0;
	/**
	 * Set to true by markFinished; nothing here sets it back.
	 */
	boolean cancelled = false;
	ResponseListener callback = null;

	/**
	 * A cancelled Timer cannot schedule again, so it is dropped once cancelled.
	 */
	void resetTimer() {
		timer = null;
	}

	/**
	 * The timeout ended the upload: the post thread reports nothing after this.
	 */
	void markFinished() {
		cancelled = true;
	}

	/**
	 * The post is over: its url and body are not kept.
	 */
	void removeUploadSession() {
		url = null;
		requestBody = null;
	}
}
