package com.zaltatro.pay.android.utils;

/**
 * Owner type handed to DefaultHostnameVerifier's constructor.
 */
class HttpsHelper {
}
