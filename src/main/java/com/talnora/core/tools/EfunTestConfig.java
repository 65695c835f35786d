package com.talnora.core.tools;

import android.os.Environment;

import java.io.File;

/**
 * Whether this device is set up as an SDK test device (not the same as debug mode): a marker
 * file named "efunTest" at the root of external storage.
 */
public class EfunTestConfig {

	private static final String TEST_MARKER = "efunTest";

	private EfunTestConfig() {
	}

	/**
	 * Never throws: with no external storage, or any failure while checking, the device counts as
	 * not a test device.
	 */
	public static boolean isEfunTest() {
		try {
			if (!EfunStorageUtil.isExternalStorageExist()) {
				return false;
			}
			return new File(Environment.getExternalStorageDirectory(), TEST_MARKER).exists();
		} catch (Exception e) {
			EfunLogUtil.logE("EfunTestConfig", "isEfunTest: " + e.getMessage());
			return false;
		}
	}
}
