/*
 * Checks server certificates by delegating to the platform's default trust managers. Initializing
 * the factory with a null KeyStore selects the system's installed CA store.
 */
package com.welnenix.yangsheng.service;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 请求用的证书校验：使用系统默认信任库校验服务器证书
 */
public class JDF_X509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // Uses the first X509TrustManager the factory returns. Its checkServerTrusted throws
            // CertificateException for a rejected chain, so returning normally means the chain
            // passed.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                    return;
                }
            }
        } catch (GeneralSecurityException e) {
            // Failures creating or initializing the factory are rethrown as CertificateException,
            // so callers see one exception type.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
