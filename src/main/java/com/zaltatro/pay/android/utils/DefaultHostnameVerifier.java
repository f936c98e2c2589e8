/*
 * Hostname check for HTTPS connections that defers every decision to HttpsURLConnection's
 * process-wide default verifier; if that default is replaced, this class follows the replacement.
 */
package com.zaltatro.pay.android.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DefaultHostnameVerifier implements HostnameVerifier {

    final HttpsHelper owner;

    /**
     * Delegates to the platform default verifier, so a host passes only if it passes by default.
     */
    public boolean verify(String s, SSLSession sslsession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }

    DefaultHostnameVerifier(HttpsHelper helper) {
        owner = helper;
    }
}
