/*
 * Wraps the platform's default X509 trust manager so certificate checks use the system trust
 * store; without one, every check fails.
 */
package com.pridevan.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {

	// Validates certificate chains against the system's trusted certificates
	private final X509TrustManager delegate = findPlatformManager();

	/**
	 * Initialising the factory with a null KeyStore loads the system's default trusted
	 * certificates. The first X509 manager found is used, and null is returned when none exists or
	 * setup throws.
	 */
	private static X509TrustManager findPlatformManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);

			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	public X509Certificate[] getAcceptedIssuers() {
		if (delegate == null) {
			return new X509Certificate[0];
		}

		return delegate.getAcceptedIssuers();
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// With no delegate, client and server chains are always rejected, and getAcceptedIssuers
		// reports none.
		if (delegate == null) {
			throw new CertificateException("No system trust manager available");
		}

		delegate.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (delegate == null) {
			throw new CertificateException("No system trust manager available");
		}

		delegate.checkServerTrusted(chain, authType);
	}
}
