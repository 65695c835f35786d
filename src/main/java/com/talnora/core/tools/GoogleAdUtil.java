package com.talnora.core.tools;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The Google advertising id, read through Play services' AdvertisingIdClient when the app holds
 * it (looked up at run time, so the core needs no Play services to build). Call off the main
 * thread; "" when the id can't be had or ad tracking is limited.
 */
public class GoogleAdUtil {

	private static final String CLIENT_CLASS = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

	private GoogleAdUtil() {
	}

	public static String getAdvertisingId(Context context) {
		if (context == null) {
			return "";
		}
		try {
			Class<?> client = Class.forName(CLIENT_CLASS);
			Method getInfo = client.getMethod("getAdvertisingIdInfo", Context.class);
			// getAdvertisingIdInfo is static, hence the null receiver. It blocks, which is why
			// callers must stay off the main thread.
			Object info = getInfo.invoke(null, context.getApplicationContext());
			if (info == null) {
				return "";
			}
			Object limited = info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
			if (Boolean.TRUE.equals(limited)) {
				return "";
			}
			Object id = info.getClass().getMethod("getId").invoke(info);
			return id == null ? "" : id.toString();
		} catch (ClassNotFoundException e) {
			EfunLogUtil.logD("GoogleAdUtil", "no Play services advertising id client");
		} catch (Throwable e) {
			EfunLogUtil.logE("GoogleAdUtil", "advertising id: " + e);
		}
		return "";
	}
}
