package com.talnora.core.cipher;

/**
 * DES entry points used by epd.utils.security.DESCoder. No decoder is shipped here: both methods
 * throw, and DESCoder returns "" in that case.
 */
public class EfunCipher {

	/**
	 * No instances; only the static entry points are used.
	 */
	private EfunCipher() {
	}

	public static String decryptDES(String encryptString, String decryptKey) {
		throw new UnsupportedOperationException("DES decoding is not available");
	}

	public static String encryptDES(String encryptString, String encryptKey) {
		throw new UnsupportedOperationException("DES encoding is not available");
	}
}
