/*
 * Builds a TLS context that trusts the certificates in one store file and publishes it and its
 * socket factory in two public static fields shared by every caller. Both fields stay null until
 * initSSLContext has run, and each later call replaces both.
 */
package cpcn.institution.tools.net;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 由信任证书库建立的SSL环境, 用于信任JRE证书库之外的服务端证书
 */
public class SecurityContext {

	public static SSLContext					sslContext;
	public static SSLSocketFactory				sslSocketFactory;

	public static void initSSLContext(String trustStoreFile, String trustStorePassword) throws Exception {
		// The store is loaded with the platform's default key store type, so the file must be in a
		// format that type can read.
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream inputStream = new FileInputStream(trustStoreFile);
		try {
			trustStore.load(inputStream, trustStorePassword.toCharArray());
		} finally {
			// Closes the file even when load fails, for example on a wrong password.
			inputStream.close();
		}
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(trustStore);
		sslContext = SSLContext.getInstance("TLS");
		// Only trust managers are supplied; no key managers or random source are configured here.
		sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
		sslSocketFactory = sslContext.getSocketFactory();
	}

}
