/*
 * Builds TLS socket factories together with the trust manager they use. createSslConfig loads
 * optional client keys from a BKS keystore and turns any certificate streams into trust managers.
 * It picks the trust manager in this order: the caller's, one from the certificates, then the
 * platform default. Helper failures are printed and returned as null, which the builder reads as
 * absent.
 */
package app.util3;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {
    /**
     * Each call builds a fresh platform default trust manager and delegates to it; if none loads,
     * the client and server checks throw CertificateException and getAcceptedIssuers returns an
     * empty array.
     */
    public static X509TrustManager trustAll = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            X509TrustManager defaultManager = loadDefaultTrustManager();
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            X509TrustManager defaultManager = loadDefaultTrustManager();
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509TrustManager defaultManager = loadDefaultTrustManager();
            return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[]{};
        }
    };

    /**
     * Holds the socket factory alongside the same X509TrustManager its SSLContext was initialized
     * with.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    public static X509TrustManager findX509Manager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    // Platform default trust manager, backed by the system certificate store
    private static X509TrustManager loadDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            return findX509Manager(factory.getTrustManagers());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SslConfig createDefaultConfig() {
        // No certificates are passed, so the varargs array is empty, loadTrustManagers returns
        // null and the platform default trust manager is chosen.
        return createSslConfig(null, null, null);
    }

    public static SslConfig createSslConfig(X509TrustManager trustManager, InputStream keyStore, String keyPass, InputStream... certificates) {
        SslConfig config = new SslConfig();
        try {
            KeyManager[] keyManagers = loadKeyManagers(keyStore, keyPass);
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            // loadTrustManagers returns null both when no certificates are given and when loading
            // fails; this check tells the two apart and throws only in the second case.
            if (trustManagers == null && certificates != null && certificates.length > 0) {
                throw new IllegalArgumentException("Certificates could not be loaded");
            }
            trustManager=trustManager!=null?trustManager:(trustManagers!=null?findX509Manager( trustManagers):loadDefaultTrustManager());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            config.socketFactory = sslContext.getSocketFactory();
            config.trustManager = trustManager;
        } catch (NoSuchAlgorithmException e) {
            // Both algorithm failures are rethrown as AssertionError, an unchecked error callers
            // do not have to catch.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        return config;
    }

    public static KeyManager[] loadKeyManagers(InputStream keyStore, String keyPass) {
        // Client keys are optional: without both a stream and a password, null is passed on to
        // SSLContext.init.
        if (keyStore == null || keyPass == null) return null;
        try {
            // The same password opens the keystore and unlocks its keys.
            KeyStore keystore = KeyStore.getInstance("BKS");
            keystore.load(keyStore, keyPass.toCharArray());

            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keystore, keyPass.toCharArray());

            return factory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) return null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty in-memory keystore to hold only the given certificates.
            keystore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the positions 0, 1, 2 and so on, so entries never overwrite each
                // other.
                keystore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust comes only from the supplied certificates; system CAs are not included.
            trustManagerFactory.init(keystore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again here also closes streams left open when parsing fails partway.
            for (InputStream certificate : certificates) {
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
