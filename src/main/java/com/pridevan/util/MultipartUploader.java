/*
 * Builds a multipart/form-data request body in memory and starts a background thread to send it.
 * The constructor writes one part per text field, a file part holding the current preview picture
 * as JPEG, and the closing boundary, all into body. upload() then picks a plain or TLS sender
 * thread from the URL scheme. Those threads reach back through the package-level fields and the
 * static clearTimer and markFinished helpers.
 */
package com.pridevan.util;

import android.graphics.Bitmap;

import com.camera.util.PreviewImageHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class MultipartUploader {
	/**
	 * Separates the parts; header and footer both use it, and getBoundary exposes the same value,
	 * which the request's Content-Type must name for the server to split the body.
	 */
	static final String BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";
	private static final TrustManager[] TRUST_MANAGERS = { new PlatformTrustManager() };
	public static final HostnameVerifier HOSTNAME_VERIFIER = new PlatformHostnameVerifier();

	byte[] body = null;
	String url = null;
	HttpURLConnection connection = null;
	HttpsURLConnection httpsConnection = null;
	InputStream inputStream = null;
	int timeout = 30000;
	boolean finished = false;
	int retryLimit = 0;
	
	Timer timer;
	ResponseListener listener;

	public MultipartUploader(String url, Hashtable fields, String formFieldName, String filename, String mimetype, ResponseListener listener, int retryLimit) throws IOException {
		this.url = url;

		String header = buildPartHeader(BOUNDARY, fields, formFieldName, filename, mimetype);
		String footer = "\r\n--" + BOUNDARY + "--\r\n";

		// The file part is the current picture encoded as JPEG
		ByteArrayOutputStream fileDataStream = new ByteArrayOutputStream();

		// Prefers the scaled bitmap and falls back to the original; with neither, the file part is
		// empty. JPEG quality is 80 of 100.
		if (PreviewImageHolder.getInstance().getScaledBitmap() != null) {
			PreviewImageHolder.getInstance().getScaledBitmap().compress(Bitmap.CompressFormat.JPEG, 80, fileDataStream);
		}
		else {
			if (PreviewImageHolder.getInstance().getOriginalBitmap() != null) {
				PreviewImageHolder.getInstance().getOriginalBitmap().compress(Bitmap.CompressFormat.JPEG, 80, fileDataStream);
			}
		}

		byte[] fileData = fileDataStream.toByteArray();
		fileDataStream.close();

		if (fileData == null) {
			return;
		}

		ByteArrayOutputStream inputStream = new ByteArrayOutputStream();
		inputStream.write(header.getBytes());
		inputStream.write(fileData);
		inputStream.write(footer.getBytes());

		this.body = inputStream.toByteArray();
		inputStream.close();

		if (fields != null) {
			fields.clear();
		}

		this.timer = new Timer();

		this.listener = listener;
		this.retryLimit = retryLimit;
	}

	/**
	 * Drops the timer reference once the timer has been cancelled.
	 */
	static void clearTimer(MultipartUploader uploader) {
		uploader.timer = null;
	}

	/**
	 * Marks the upload as reported, so the post thread and the timeout report at most once.
	 */
	static void markFinished(MultipartUploader uploader) {
		uploader.finished = true;
	}

	public static String getBoundary() {
		return BOUNDARY;
	}

	private static String buildPartHeader(String boundary, Hashtable fields, String formFieldName, String filepath, String mimetype) {
		StringBuffer fieldsBuffer = new StringBuffer();

		fieldsBuffer.append("--").append(boundary).append("\r\n");

		if (fields != null) {
			Enumeration fieldNames = fields.keys();

			while (fieldNames.hasMoreElements()) {
				// Values are cast to String, so any other value type throws ClassCastException;
				// Hashtable gives no fixed order, so field order in the body can vary between
				// runs.
				String key = (String) fieldNames.nextElement();
				String value = (String) fields.get(key);

				fieldsBuffer.append("Content-Disposition: form-data; name=\"").append(key.toString()).append("\"\r\n\r\n").append(value);
				fieldsBuffer.append("\r\n--").append(boundary).append("\r\n");
			}
		}

		// Example with field a=1, form field file, name x.jpg, type image/jpeg: "--B", the a part,
		// "--B", then the file part's disposition line, "Content-Type: image/jpeg" and a blank
		// line before the JPEG bytes.
		fieldsBuffer.append("Content-Disposition: form-data; name=\"").append(formFieldName).append("\"; filename=\"").append(filepath).append("\"");
		fieldsBuffer.append("\r\nContent-Type: ").append(mimetype).append("\r\n\r\n");

		if (fields != null) {
			fields.clear();
		}

		return fieldsBuffer.toString();
	}

	public static SSLSocketFactory applyPlatformTrustSocketFactory(HttpsURLConnection connection) {
		// Returns the factory the connection had before, so a caller can put it back; if the TLS
		// context cannot be set up, the error is dropped and the connection keeps its original
		// factory.
		SSLSocketFactory original = connection.getSSLSocketFactory();

		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, TRUST_MANAGERS, new SecureRandom());
			connection.setSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
		}

		return original;
	}

	private byte[] getBody() {
		return this.body;
	}

	private void startHttp() {
		ResultThread postThread = new ResultThread(this);
		postThread.start();
	}

	private void startHttps() {
		HttpsPostThread postThread = new HttpsPostThread(this);
		postThread.start();
	}

	public final void upload() {
		// Only these exact lower- or upper-case prefixes match; any other scheme or casing starts
		// no thread.
		if (this.url.startsWith("http://") || this.url.startsWith("HTTP://")) {
			startHttp();
		}
		else {
			if (this.url.startsWith("https://") || this.url.startsWith("HTTPS://")) {
				startHttps();
			}
		}
	}
}
