/*
 * Replaces the SSL socket factory of the given OkHttpClient. setCertificates loads the X.509
 * streams into a fresh in-memory KeyStore, builds trust managers from it and installs a TLS
 * context. setEmptyCert builds the trust managers from the platform's default store instead.
 * Either call only affects requests made after the factory is set.
 */
package com.welvovan.httpcore;

import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sets the TLS trust of an OkHttpClient: only the given X.509 certificates, or (setEmptyCert, no
 * certificate given) the system's trusted ones; the host name is checked either way.
 */
public class SetHttpCertificate {
    private final OkHttpClient mClient;

    public SetHttpCertificate(OkHttpClient client) {
        mClient = client;
    }

    public void setCertificates(InputStream... certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store; without it, setCertificateEntry throws because
            // the store is uninitialised.
            keyStore.load(null);
            // Aliases "0", "1" and so on are distinct, so no certificate replaces another.
            int index = 0;
            for (InputStream certificate : certificates) {
                keyStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
                // Each stream is closed once parsed; the finally block also closes them if parsing
                // stops partway.
                certificate.close();
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent; a null SecureRandom selects
            // the default.
            context.init(null, trustFactory.getTrustManagers(), null);
            mClient.setSslSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the client keeps its previous factory, because setSslSocketFactory is
            // never reached; the error is rethrown unchecked.
            throw new IllegalStateException(e);
        } finally {
            // The array is null only if a caller passes null explicitly; the loop above then fails
            // and is rethrown, and this guard stops finally from throwing again.
            if (certificates != null) {
                for (InputStream certificate : certificates) {
                    try {
                        certificate.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public void setEmptyCert() {
        try {
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustFactory.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustFactory.getTrustManagers(), null);
            mClient.setSslSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            // Unlike setCertificates, a failure here is only printed, and the client keeps its old
            // factory.
            e.printStackTrace();
        }
    }
}
