package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Small key-value storage over SharedPreferences: each "database" name ("Efun.db",
 * "platform.db", ...) is one preferences file. A value reads back as text or number whatever
 * type it was saved with.
 */
public class EfunDatabase {

	private static final String TAG = "EfunDatabase";

	private EfunDatabase() {
	}

	private static SharedPreferences getPreferences(Context context, String dbName) {
		// The application context keeps the preferences from being tied to one activity. A context
		// without one falls back to itself.
		return context.getApplicationContext() == null
				? context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
				: context.getApplicationContext().getSharedPreferences(dbName, Context.MODE_PRIVATE);
	}

	public static void saveSimpleInfo(Context context, String dbName, String key, String value) {
		if (context == null) {
			return;
		}
		// commit writes to disk on the calling thread before it returns, so the next read sees the
		// value.
		getPreferences(context, dbName).edit().putString(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String dbName, String key, long value) {
		if (context == null) {
			return;
		}
		getPreferences(context, dbName).edit().putLong(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String dbName, String key, int value) {
		if (context == null) {
			return;
		}
		getPreferences(context, dbName).edit().putInt(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String dbName, String key, boolean value) {
		if (context == null) {
			return;
		}
		getPreferences(context, dbName).edit().putBoolean(key, value).commit();
	}

	public static void saveSimpleInteger(Context context, String dbName, String key, int value) {
		// This resolves to the int overload, so the value is stored as an int; reads get it back
		// through Number.
		saveSimpleInfo(context, dbName, key, value);
	}

	private static Object getValue(Context context, String dbName, String key) {
		// A null context or key reads as absent, which gives "" or 0.
		if (context == null || key == null) {
			return null;
		}
		// getAll lets a read work whatever put type the value was saved with. getString on a
		// stored int would throw ClassCastException.
		return getPreferences(context, dbName).getAll().get(key);
	}

	/** The value as text, "" when absent. */
	public static String getSimpleString(Context context, String dbName, String key) {
		Object value = getValue(context, dbName, key);
		// A boolean reads as "true" or "false", and a number as its decimal text.
		return value == null ? "" : String.valueOf(value);
	}

	/** The value as a long, 0 when absent or not a number. */
	public static long getSimpleLong(Context context, String dbName, String key) {
		Object value = getValue(context, dbName, key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		// Text is trimmed before parsing, so " 42 " gives 42. "4.2" or "abc" gives 0 and logs a
		// warning.
		if (value instanceof String && ((String) value).trim().length() > 0) {
			try {
				return Long.parseLong(((String) value).trim());
			} catch (NumberFormatException e) {
				EfunLogUtil.logW(TAG, key + " is not a number: " + value);
			}
		}
		return 0L;
	}

	/** The value as an int, 0 when absent or not a number. */
	public static int getSimpleInteger(Context context, String dbName, String key) {
		// The cast keeps only the low 32 bits, so a saved long of 4294967297 reads as 1.
		return (int) getSimpleLong(context, dbName, key);
	}
}
