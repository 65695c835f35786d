package com.talnora.core.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: emptiness checks, MD5, URL form.
 */
public class EfunStringUtil {

	private EfunStringUtil() {
	}

	/**
	 * True for null, "" and text of only blanks.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * MD5 of the UTF-8 bytes of {@code str} as 32 hex digits, upper case when {@code upperCase}.
	 * Null gives "".
	 */
	public static String toMd5(String str, boolean upperCase) {
		if (str == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// & 0xff keeps a negative byte from widening to a long hex string: byte -1 gives
				// "ff".
				String hex = Integer.toHexString(b & 0xff);
				if (hex.length() == 1) {
					// Pads one-digit bytes, e.g. 0x0a gives "0a", so 16 bytes always make 32
					// digits.
					sb.append('0');
				}
				sb.append(hex);
			}
			String md5 = sb.toString();
			return upperCase ? md5.toUpperCase() : md5;
		} catch (NoSuchAlgorithmException e) {
			EfunLogUtil.logE("md5 failed", e);
		} catch (UnsupportedEncodingException e) {
			EfunLogUtil.logE("md5 failed", e);
		}
		return "";
	}

	/**
	 * Makes sure a non-empty URL ends with "/".
	 */
	public static String checkUrl(String url) {
		if (isEmpty(url)) {
			// Blank input comes back unchanged, null included.
			return url;
		}
		url = url.trim();
		if (!url.endsWith("/")) {
			url = url + "/";
		}
		return url;
	}
}
