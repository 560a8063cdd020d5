/*
 * Implements X509TrustManager by handing each client check, server check and issuer lookup to the
 * platform's default X509 trust manager, which platformTrustManager looks up afresh on every call.
 * Failures from the checks leave as the original checked exception, passed through rethrow, even
 * though these overrides declare no throws clause. The static trustManagers array is only stored
 * and returned by its accessors; none of the checks read it.
 */
package com.alritix.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 装载信任管理器的管理类, 证书检查交由平台默认的信任管理器

public final class TrustAllManager implements X509TrustManager {
    // trust managers
    private static TrustManager[] trustManagers;
    // companion object
    public static final TrustAllManagerCompanion Companion = new TrustAllManagerCompanion((byte) 0);
    // 空的可接受证书颁发者列表
    private static final X509Certificate[] emptyCertificates = new X509Certificate[0];

    // 设置信任管理器
    public static final void setTrustManagers(TrustManager[] aTrustManagers) {
        trustManagers = aTrustManagers;
    }

    // 返回信任管理器
    public static final TrustManager[] getTrustManagers() {
        return trustManagers;
    }

    // 由平台默认的信任管理器检查客户端证书
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkClientTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            // The generic cast is erased, so e, such as a CertificateException, is thrown as is
            // rather than wrapped.
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    // 由平台默认的信任管理器检查服务端证书
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkServerTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (GeneralSecurityException e) {
            // Returns an empty array, not null, when the platform lookup fails.
            return emptyCertificates;
        }
    }

    // 获取平台默认的 X509 信任管理器
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        // KeyStoreException is a GeneralSecurityException, so the callers above catch it.
        throw new KeyStoreException("No X509TrustManager available");
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
