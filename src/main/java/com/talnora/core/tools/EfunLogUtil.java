/*
 * Static wrappers around android.util.Log that use the default tag "efun" unless one is given.
 * Only debug logs and toasts depend on the debug flag; info, warning and error logs always print.
 * Null tags and messages are replaced before they reach Log.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The SDK's logging. Debug logs and debug toasts show only in debug mode (efunDebugMode).
 */
public class EfunLogUtil {

	private static final String TAG = "efun";

	/**
	 * A static flag, false until efunDebugMode(true) is called, so debug output is off by default.
	 */
	private static boolean mDebugMode = false;

	private EfunLogUtil() {
	}

	public static void efunDebugMode(boolean debugMode) {
		mDebugMode = debugMode;
	}

	public static boolean isDebugMode() {
		return mDebugMode;
	}

	/**
	 * A short toast for debugging, shown only in debug mode.
	 */
	public static void efunToast(Context context, String msg) {
		if (mDebugMode && context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void logD(String msg) {
		logD(TAG, msg);
	}

	public static void logD(String tag, String msg) {
		if (mDebugMode) {
			Log.d(tag(tag), text(msg));
		}
	}

	public static void logI(String msg) {
		logI(TAG, msg);
	}

	public static void logI(String tag, String msg) {
		Log.i(tag(tag), text(msg));
	}

	public static void logW(String msg) {
		logW(TAG, msg);
	}

	public static void logW(String tag, String msg) {
		Log.w(tag(tag), text(msg));
	}

	public static void logE(String msg) {
		logE(TAG, msg);
	}

	public static void logE(String tag, String msg) {
		Log.e(tag(tag), text(msg));
	}

	/**
	 * With two arguments where the second is a Throwable, this overload is chosen. Its first
	 * argument is the message, not a tag.
	 */
	public static void logE(String msg, Throwable tr) {
		Log.e(TAG, text(msg), tr);
	}

	public static void logE(String tag, String msg, Throwable tr) {
		Log.e(tag(tag), text(msg), tr);
	}

	private static String tag(String tag) {
		return tag == null ? TAG : tag;
	}

	/**
	 * A null message is logged as the text "null".
	 */
	private static String text(String msg) {
		return msg == null ? "null" : msg;
	}
}
