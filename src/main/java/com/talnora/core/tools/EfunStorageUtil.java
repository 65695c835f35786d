package com.talnora.core.tools;

import android.os.Environment;

/**
 * External storage state.
 */
public class EfunStorageUtil {

	private EfunStorageUtil() {
	}

	/** True when external storage is mounted for reading and writing. */
	public static boolean isExternalStorageExist() {
		// Storage mounted read-only gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
