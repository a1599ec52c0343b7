/*
 * An X509TrustManager for server certificates. First, the chain must pass every trust manager
 * built from the platform's default trust store. Then the leaf certificate must be within its
 * validity dates. SSLSocketFactoryEx in MLHttpUtils installs it as its only trust manager.
 */
package com.melredor.sdk.utils;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class CertValidatingTrustManager implements X509TrustManager {

	final MLHttpUtils.SSLSocketFactoryEx	socketFactory;

	CertValidatingTrustManager(MLHttpUtils.SSLSocketFactoryEx socketFactory) {
		this.socketFactory = socketFactory;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A null or empty chain is rejected with IllegalArgumentException rather than
		// CertificateException.
		if (chain == null) {
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
		}

		if (!(chain.length > 0)) {
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
		}
		Log.d(MLHttpUtils.TAG, "authType:" + authType);
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			// 使用系统默认的信任库
			tmf.init((KeyStore) null);

			TrustManager[] trustManagers = tmf.getTrustManagers();

			// Every platform trust manager must accept the chain. Any exception, including a
			// CertificateException from them, is logged and rethrown wrapped in a new
			// CertificateException.
			for (TrustManager trustManager : trustManagers) {
				((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
			}
		} catch (Exception e) {
			Log.d(MLHttpUtils.TAG, "e1:" + e.getMessage());
			throw new CertificateException(e);
		}
		try {
			// checkValidity tests only chain[0] against the current time. An expired or
			// not-yet-valid leaf fails the handshake with a generic message.
			chain[0].checkValidity();
		} catch (Exception e) {
			throw new CertificateException("Certificate not valid or trusted.");
		}

	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
