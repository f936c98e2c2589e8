/*
 * Hashing and hex helpers. md5 digests a string's bytes and renders the digest as lowercase hex.
 * getDefaultKey turns a stored hex string into bytes, passes them to PayUserStore.decryptBytes,
 * and then builds a String from them.
 */
package com.zaltatro.pay.android.utils;

import com.zaltatro.pay.android.ui.PayUserStore;

import java.security.MessageDigest;

public class Md5Utils {

	private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * The array b is passed to PayUserStore.decryptBytes and then turned into a String with the
	 * platform charset; any return value of that call is not used.
	 */
	public static String getDefaultKey() {
		String s = "715E5B222B426943533827006F0609792C0A7F0A7C6E7A4A4E7905756A5275640C687A3C5E4E4B286C5C2F1F0979";
		byte[] b = hexToBytes(s);
		PayUserStore.decryptBytes(b);
		return new String(b);
	}



	/**
	 * getBytes uses the platform default charset. The result is a 32-character hex string, or ""
	 * on any exception, including a null key.
	 */
	public static String md5(String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(key.getBytes());
			return toHex(md.digest());
		} catch (Exception e) {
		}
		return "";
	}

	private static String toHex(byte[] buf) {
		StringBuilder sb = new StringBuilder(buf.length * 2);
		for (int i = 0; i < buf.length; ++i) {
			// The high nibble comes first, so byte 0xA5 gives 'a' then '5'. Masking with 0xf0
			// before the shift keeps the sign extension of negative bytes out of the index.
			sb.append(HEX_DIGITS[(buf[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[buf[i] & 0xf]);
		}
		return sb.toString();
	}

	private static byte[] hexToBytes(String hex) {
		// Reads uppercase hex digits in pairs, one byte per pair, so "7F" gives 0x7F. An odd
		// trailing character is dropped.
		byte[] bts = new byte[hex.length() / 2];
		char[] array = hex.toCharArray();
		String key = "0123456789ABCDEF";
		for (int i = 0; i < bts.length; i++) {
			int hi = key.indexOf(array[2 * i]) << 4;
			int low = key.indexOf(array[2 * i + 1]);
			bts[i] = (byte) (hi | low);
		}
		return bts;
	}
}
