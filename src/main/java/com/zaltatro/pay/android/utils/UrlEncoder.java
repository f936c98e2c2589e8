/*
 * Percent-encodes text for URLs, turning the "+" that URLEncoder produces for spaces into "%20".
 * Empty or null text gives "".
 */
package com.zaltatro.pay.android.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

    public static String encode(String text) {

        // The one-argument URLEncoder.encode uses the platform default charset.
        return TextUtils.isEmpty(text) ? "" : (URLEncoder.encode(text)).replace(
                "+", "%20");
    }

    public static String encodeWithCharset(String text, String charset) {

		if (TextUtils.isEmpty(text)) {
			return "";
		}
		String encodeUrl;
		try {
			encodeUrl = URLEncoder.encode(text, charset).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			encodeUrl = UrlEncoder.encode(text);
		}
		return encodeUrl;
	}
}
