package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * Looks resources up by name in the app's own package, so the SDK needs no compiled R.
 */
public class EfunResourceUtil {

	private static final String TAG = "EfunResourceUtil";

	private EfunResourceUtil() {
	}

	/**
	 * Id of resource {@code name} of {@code type} ("string", "layout", "id", ...), 0 when missing.
	 */
	public static int getResourcesIdByName(Context context, String type, String name) {
		if (context == null || name == null || name.length() == 0) {
			return 0;
		}
		// getIdentifier returns 0 for an unknown name or type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int findViewIdByName(Context context, String name) {
		return getResourcesIdByName(context, "id", name);
	}

	public static int findLayoutIdByName(Context context, String name) {
		return getResourcesIdByName(context, "layout", name);
	}

	public static int findDrawableIdByName(Context context, String name) {
		return getResourcesIdByName(context, "drawable", name);
	}

	public static int findColorIdByName(Context context, String name) {
		return getResourcesIdByName(context, "color", name);
	}

	public static int findDimenIdByName(Context context, String name) {
		return getResourcesIdByName(context, "dimen", name);
	}

	public static int findArrayIdByName(Context context, String name) {
		return getResourcesIdByName(context, "array", name);
	}

	public static int findStyleIdByName(Context context, String name) {
		return getResourcesIdByName(context, "style", name);
	}

	public static int findStringIdByName(Context context, String name) {
		return getResourcesIdByName(context, "string", name);
	}

	/**
	 * Text of string resource {@code name}; "" when the resource is missing.
	 */
	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		if (id == 0) {
			EfunLogUtil.logD(TAG, "string not found: " + name);
			return "";
		}
		// The context is not null here, because a null one already gave id 0.
		return context.getResources().getString(id);
	}

	/**
	 * Value of the application's manifest meta-data {@code key} as text, "" when absent.
	 */
	public static String getApplicationMetaData(Context context, String key) {
		try {
			// The context must not be null, since only NameNotFoundException is caught.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.get(key) != null) {
				// Manifest values that look like numbers come back as numbers, so "0123" reads as
				// "123".
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			EfunLogUtil.logE(TAG, e);
		}
		return "";
	}

	/**
	 * The attribute ids of declare-styleable {@code name}, read from the app's R.styleable.
	 */
	public static int[] getDeclareStyleableAttrList(Context context, String name) {
		Object value = getStyleableField(context, name);
		// A missing field gives an empty array, never null.
		if (value instanceof int[]) {
			return (int[]) value;
		}
		return new int[0];
	}

	/**
	 * Index of {@code attr} inside declare-styleable {@code name} (R.styleable.name_attr), -1 when
	 * missing.
	 */
	public static int getAttrIndexInDeclareStyleable(Context context, String name, String attr) {
		// For name "Btn" and attr "text", the field read is R.styleable.Btn_text.
		Object value = getStyleableField(context, name + "_" + attr);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		return -1;
	}

	private static Object getStyleableField(Context context, String fieldName) {
		if (context == null) {
			return null;
		}
		try {
			// The class is found by package name, so this works only when the app's package name
			// equals the package of its R class. Otherwise the result is null.
			Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
			Field field = styleable.getField(fieldName);
			// A static field, so no instance is passed.
			return field.get(null);
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "styleable not found: " + fieldName);
			return null;
		}
	}
}
