/*
 * Static helpers read device, app and network facts from Android system services. The readers that
 * use a service catch any exception, log it and return "", so their results can be joined without
 * null checks. getEfunUUid combines three of these readers into an id kept in the
 * "efun_local_util" preferences. The network methods share getActiveNetworkInfo and turn its
 * answer into a NetworkType code or a name.
 */
package com.talnora.core.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device, app and network facts read from the Android APIs. A value the system withholds (no
 * permission, no service) comes back as "".
 */
public class EfunLocalUtil {

	private static final String TAG = "EfunLocalUtil";
	private static final String SP_NAME = "efun_local_util";
	private static final String SP_KEY_UUID = "efun_uuid";

	private EfunLocalUtil() {
	}

	/**
	 * Network kinds returned by getNetworkType, with their names.
	 */
	public static class NetworkType {
		public static final int NET_TYPE_UNKNOWN = -1;
		public static final int NET_TYPE_NONE = 0;
		public static final int NET_TYPE_WIFI = 1;
		public static final int NET_TYPE_2G = 2;
		public static final int NET_TYPE_3G = 3;
		public static final int NET_TYPE_4G = 4;
		public static final int NET_TYPE_5G = 5;

		/**
		 * A plain mutable HashMap, filled once by the static block below. It gives a label for
		 * each code from getNetworkType, for example 4 becomes "4G".
		 */
		public static final Map<Integer, String> NET_TYPE_NAME = new HashMap<Integer, String>();

		static {
			NET_TYPE_NAME.put(NET_TYPE_UNKNOWN, "unknown");
			NET_TYPE_NAME.put(NET_TYPE_NONE, "none");
			NET_TYPE_NAME.put(NET_TYPE_WIFI, "wifi");
			NET_TYPE_NAME.put(NET_TYPE_2G, "2G");
			NET_TYPE_NAME.put(NET_TYPE_3G, "3G");
			NET_TYPE_NAME.put(NET_TYPE_4G, "4G");
			NET_TYPE_NAME.put(NET_TYPE_5G, "5G");
		}
	}

	/** Device model, e.g. "Pixel 5". */
	public static String getDeviceType() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/** Android release, e.g. "15". */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	public static String getLocalAndroidId(Context context) {
		try {
			// A null context throws inside the try, so the result is "" rather than an exception.
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "android id: " + e.getMessage());
			return "";
		}
	}

	/** The IMEI; needs READ_PHONE_STATE and is withheld from apps on recent systems. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getLocalImeiAddress(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// tm is null when the service is missing. A missing permission surfaces as an
			// exception, which is caught, so the result is "".
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "imei: " + e.getMessage());
			return "";
		}
	}

	/** The SIM's IMSI; needs READ_PHONE_STATE. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "imsi: " + e.getMessage());
			return "";
		}
	}

	/** The Wi-Fi MAC address; needs ACCESS_WIFI_STATE. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getLocalMacAddress(Context context) {
		try {
			// The WifiManager is looked up on the application context, not on the context that was
			// passed in.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "mac: " + e.getMessage());
			return "";
		}
	}

	/** The first IPv4 address of an interface that is up and not loopback. */
	public static String getLocalIpAddress(Context context) {
		try {
			// The context is not used. The first matching interface in the system's enumeration
			// order wins, so with Wi-Fi and mobile both up the result depends on that order. IPv6
			// addresses are always skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "ip: " + e.getMessage());
		}
		return "";
	}

	/**
	 * A device id kept in the app's preferences: made once from the android id, IMEI and MAC
	 * (random when the system gives none of them), then always the same.
	 */
	public static String getEfunUUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Once stored, the id is returned unchanged, even if the readers below would now give
		// different values, for example after a permission is taken away.
		String uuid = sp.getString(SP_KEY_UUID, "");
		if (EfunStringUtil.isNotEmpty(uuid)) {
			return uuid;
		}
		// Plain concatenation: android id "abc" with an empty IMEI and MAC gives the seed "abc".
		// nameUUIDFromBytes then makes the same UUID every time for that seed. Only when all three
		// readers give "" is a random UUID used.
		String seed = getLocalAndroidId(context) + getLocalImeiAddress(context) + getLocalMacAddress(context);
		if (EfunStringUtil.isEmpty(seed)) {
			uuid = UUID.randomUUID().toString();
		} else {
			uuid = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
		}
		// apply() updates the in-memory preferences at once and writes the file in the background.
		sp.edit().putString(SP_KEY_UUID, uuid).apply();
		return uuid;
	}

	/** The app's versionName, "" when unknown. */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "versionName: " + e.getMessage());
			return "";
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "network: " + e.getMessage());
			return null;
		}
	}

	/** True when a network is connected; needs ACCESS_NETWORK_STATE. */
	public static boolean isNetworkAvaiable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Requires a connected network; a network that is only connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/** One of the NetworkType constants. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// No active network, or one that is not connected, gives NET_TYPE_NONE (0). This is kept
		// apart from NET_TYPE_UNKNOWN (-1), which means connected but not classified.
		if (info == null || !info.isConnected()) {
			return NetworkType.NET_TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.NET_TYPE_WIFI;
		}
		// Connected networks other than Wi-Fi or mobile, such as ethernet, give NET_TYPE_UNKNOWN.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetworkType.NET_TYPE_UNKNOWN;
		}
		// Maps the mobile subtype to a generation. For example, HSPAP gives 3G, IWLAN is counted
		// as 4G and NR gives 5G. Any subtype not listed, including NETWORK_TYPE_UNKNOWN, gives
		// NET_TYPE_UNKNOWN.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return NetworkType.NET_TYPE_2G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return NetworkType.NET_TYPE_3G;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return NetworkType.NET_TYPE_4G;
			case TelephonyManager.NETWORK_TYPE_NR:
				return NetworkType.NET_TYPE_5G;
			default:
				return NetworkType.NET_TYPE_UNKNOWN;
		}
	}

	/** The connected network's name: "WIFI", the mobile subtype (e.g. "LTE"), or "" offline. */
	public static String getNetworkTypeName(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// A mobile network with a non-blank subtype name gives that name, for example "LTE".
		// Otherwise the type name is used, such as "WIFI", or "MOBILE" when the subtype name is
		// blank.
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && EfunStringUtil.isNotEmpty(info.getSubtypeName())) {
			return info.getSubtypeName();
		}
		return info.getTypeName() == null ? "" : info.getTypeName();
	}
}
