// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.store;

import android.content.Context;

import com.fsck.k9.K9;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * Trust for mail servers: the system's, plus certificates the user accepted (kept in a key store
 * file). The chain of the last refused server is kept for the accept dialog.
 */
public class TrustManagerFactory {
    private static X509Certificate[] lastCertChain;
    private static KeyStore keyStore;

    public static X509Certificate[] getLastCertChain() { return lastCertChain; }

    /** Trusts the chain from now on, stored under alias (an account uuid, maybe with a suffix). */
    public static synchronized void addCertificateChain(String alias, X509Certificate[] chain) throws CertificateException {
        try {
            KeyStore ks = keyStore();
            for (int i = 0; i < chain.length; i++) ks.setCertificateEntry(alias + "." + i, chain[i]);
            File file = keyStoreFile();
            if (file != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ks.store(out, new char[0]);
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new CertificateException("Unable to store the certificate chain", e);
        }
    }

    /** Socket factory for SSL mail connections with this trust. */
    public static SSLSocketFactory getSocketFactory() throws GeneralSecurityException {
        javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory
                .getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        final X509ExtendedTrustManager system = (X509ExtendedTrustManager) tmf.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] { new X509ExtendedTrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                system.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
                system.checkClientTrusted(chain, authType, socket);
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
                system.checkClientTrusted(chain, authType, engine);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                check(chain, () -> system.checkServerTrusted(chain, authType));
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
                check(chain, () -> system.checkServerTrusted(chain, authType, socket));
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
                check(chain, () -> system.checkServerTrusted(chain, authType, engine));
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() { return system.getAcceptedIssuers(); }
        } }, null);
        return context.getSocketFactory();
    }

    private interface Check {
        void run() throws CertificateException;
    }

    /** The system's check (trust and host name); a certificate the user accepted passes without it. */
    private static void check(X509Certificate[] chain, Check system) throws CertificateException {
        try {
            system.run();
        } catch (CertificateException e) {
            if (!accepted(chain[0])) {
                lastCertChain = chain;
                throw e;
            }
        }
        lastCertChain = null;
    }

    private static synchronized boolean accepted(X509Certificate cert) {
        try {
            return keyStore().getCertificateAlias(cert) != null;
        } catch (GeneralSecurityException | IOException e) {
            return false;
        }
    }

    private static File keyStoreFile() {
        return K9.app == null ? null : new File(K9.app.getDir("KeyStore", Context.MODE_PRIVATE), "KeyStore");
    }

    private static KeyStore keyStore() throws GeneralSecurityException, IOException {
        if (keyStore == null) {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = keyStoreFile();
            if (file != null && file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    ks.load(in, new char[0]);
                }
            } else {
                ks.load(null, null);
            }
            keyStore = ks;
        }
        return keyStore;
    }
}
