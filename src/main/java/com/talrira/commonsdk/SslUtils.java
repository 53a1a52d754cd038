/*
 * Supplies the pieces an HTTPS client needs: the platform's default hostname verifier, an
 * X509TrustManager backed by the system trust store, and an SSLSocketFactory whose context uses
 * that same kind of trust manager. getSslSocketFactory builds its trust managers through
 * getTrustManagers, which calls getDefaultTrustManager. The factory and a separately fetched trust
 * manager therefore each get their own SystemX509TrustManager instance, checking against the same
 * system store. Nothing is cached, so each call repeats the lookup.
 */
package com.talrira.commonsdk;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Ssl的一些处理工具类
 *
 */

public class SslUtils {
    /**
     * 使用系统默认的域名校验
     */
    public static HostnameVerifier getDefaultHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * 获取这个SSLSocketFactory
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean the context presents no client certificate; certificate
            // checks go to the single trust manager from getTrustManagers.
            sslContext.init(null, getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, including the IllegalStateException thrown by SystemX509TrustManager,
            // is wrapped in a RuntimeException, so callers get no factory rather than a partly set
            // up one.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取TrustManager
     */
    private static TrustManager[] getTrustManagers() {
        return new TrustManager[]{getDefaultTrustManager()};
    }

    /**
     * 委托给系统默认证书校验的X509TrustManager
     */
    private static final class SystemX509TrustManager implements X509TrustManager {

        private final X509TrustManager delegate;

        SystemX509TrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted certificates.
                factory.init((KeyStore) null);
                X509TrustManager found = null;
                // Only the first X509TrustManager returned is used; if none is found the
                // constructor throws IllegalStateException.
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        found = (X509TrustManager) trustManager;
                        break;
                    }
                }
                if (found == null) {
                    throw new IllegalStateException("No system X509TrustManager");
                }
                delegate = found;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * 获取X509TrustManager
     */
    public static X509TrustManager getDefaultTrustManager() {
        return new SystemX509TrustManager();
    }

}
