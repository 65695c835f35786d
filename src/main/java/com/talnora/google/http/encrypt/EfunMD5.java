/*
 * Returns the MD5 of a string's UTF-8 bytes as hex; a null source hashes the same as an empty
 * string.
 */
package com.talnora.google.http.encrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a UTF-8 string as 32 lower-case hex digits.
 */
public class EfunMD5 {

	public static String getMD5(String source) throws NoSuchAlgorithmException {
		if (source == null) {
			source = "";
		}
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest = md.digest(source.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Masking gives the unsigned value, so byte -1 becomes 255 and prints as ff; %02x pads
			// 10 to 0a, so the result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

}
