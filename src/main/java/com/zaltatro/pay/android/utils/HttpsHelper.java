package com.zaltatro.pay.android.utils;

/**
 * Owner type handed to TrustAllHostnameVerifier's constructor.
 */
class HttpsHelper {
}
