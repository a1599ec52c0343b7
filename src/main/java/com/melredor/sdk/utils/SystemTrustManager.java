/*
 * Delegates server-chain checks to every trust manager built from the platform's default trust
 * store. MLHttpUtils_new installs it in the TLS socket factory for its OkHttp client.
 */
package com.melredor.sdk.utils;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

	SystemTrustManager() {
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certs, String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Null or empty chains throw IllegalArgumentException before any trust store lookup.
		if (chain == null) {
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
		}

		if (!(chain.length > 0)) {
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
		}
		Log.d(MLHttpUtils_new.TAG, "authType:" + authType);
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			// 使用系统默认的信任库
			tmf.init((KeyStore) null);
			TrustManager[] trustManagers = tmf.getTrustManagers();
			// Each default trust manager must accept the chain. Any failure is rethrown as a
			// CertificateException wrapping the cause, with no log and no separate leaf validity
			// check as in CertValidatingTrustManager.
			for (TrustManager trustManager : trustManagers) {
				((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
			}
		} catch (Exception e) {
			throw new CertificateException(e);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array, so no issuers are advertised.
		return new X509Certificate[0];
	}
}
