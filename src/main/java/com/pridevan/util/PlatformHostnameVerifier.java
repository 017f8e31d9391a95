/*
 * Checks each host name by passing it straight to the platform's default HttpsURLConnection
 * verifier.
 */
package com.pridevan.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {

	public boolean verify(String url, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(url, session);
	}
}
