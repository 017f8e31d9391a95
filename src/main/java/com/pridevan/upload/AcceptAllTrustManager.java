/*
 * Validates client and server certificate chains by passing them to the first X509TrustManager
 * that the platform's default TrustManagerFactory provides. The delegate is looked up again on
 * every check, so each call re-initialises the factory, and any lookup failure surfaces as a
 * CertificateException.
 */
package com.pridevan.upload;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class AcceptAllTrustManager implements X509TrustManager {
	
	// Validates certificates against the platform's default trust store
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only when none of the factory's managers is an X509TrustManager.
		throw new CertificateException("No default X509TrustManager available");
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkClientTrusted(chain, authType);
	}
	
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkServerTrusted(chain, authType);
	}
	
	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Always reports an empty issuer list rather than the delegate's list.
		return new X509Certificate[0];
	}
}
