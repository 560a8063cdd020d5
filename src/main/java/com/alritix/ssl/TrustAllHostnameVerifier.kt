/*
 * A singleton HostnameVerifier that answers every check with the platform verifier's own result.
 * Installing it as the default therefore leaves hostname checking as the platform does it.
 */
package com.alritix.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

// 主机名检查交由平台默认的验证器, as TrustAllManager does for certificates
object TrustAllHostnameVerifier : HostnameVerifier
{
    // Read before HttpDownloader installs this object as the default, so it is the platform's own.
    private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    // Null hostnames and sessions are passed straight to the platform verifier.
    override fun verify(hostname: String?, session: SSLSession?): Boolean = platformVerifier.verify(hostname, session)
}
