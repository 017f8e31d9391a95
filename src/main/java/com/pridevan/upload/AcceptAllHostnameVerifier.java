/*
 * Checks TLS hostnames by handing each check to the HttpsURLConnection default hostname verifier
 * and returning its answer unchanged.
 */
package com.pridevan.upload;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
	@Override
	public final boolean verify(String host, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
	}
}
