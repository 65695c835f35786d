package com.talnora.core.res;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

/**
 * The SDK's settings, read from the string resources (src/main/res/values/settings.xml) by name.
 * URL getters give the URL with a trailing "/".
 */
public class EfunResConfiguration {

	/** The last Activity (else the first context) a getter was called with. */
	public static Context mContext;

	private static final String DB_NAME = "Efun.db";
	private static final String KEY_SDK_LANGUAGE = "EFUN_SDK_LANGUAGE";
	private static final String KEY_CURRENT_USER_ID = "EFUN_CURRENT_USER_ID";
	private static final String KEY_LOGIN_SIGN = "EFUN_LOGIN_SIGN";

	private static String mLoginSign;

	private EfunResConfiguration() {
	}

	private static String read(Context context, String name) {
		if (context == null) {
			return "";
		}
		// An Activity always replaces the kept context, while any other context only fills an
		// empty slot. So a later application context never displaces an Activity.
		if (mContext == null || context instanceof Activity) {
			mContext = context;
		}
		String value = EfunResourceUtil.findStringByName(context, name);
		// Trimmed, so blanks around the resource text never reach codes or URLs. A missing
		// resource gives "".
		return value == null ? "" : value.trim();
	}

	private static String readUrl(Context context, String name) {
		return EfunStringUtil.checkUrl(read(context, name));
	}

	public static String getGameCode(Context context) {
		return read(context, "efunGameCode");
	}

	public static String getAppKey(Context context) {
		return read(context, "efunAppKey");
	}

	public static String getAppPlatform(Context context) {
		return read(context, "efunAppPlatform");
	}

	/** The Facebook application id. */
	public static String getApplicationId(Context context) {
		return read(context, "efunFBApplicationId");
	}

	public static String getGoogleAnalyticsTrackingId(Context context) {
		return read(context, "efunGoogleAnalyticsTrackingId");
	}

	/** The game's language as shipped, e.g. "en_ID". */
	public static String getLanguage(Context context) {
		return read(context, "efunLanguage");
	}

	/** The language the SDK shows: the one set by setSDKLanguage, else the shipped one. */
	public static String getSDKLanguage(Context context) {
		if (context == null) {
			return "";
		}
		// A saved "" counts as unset, so setSDKLanguage with null or "" brings back the shipped
		// language.
		String language = EfunDatabase.getSimpleString(context, DB_NAME, KEY_SDK_LANGUAGE);
		return TextUtils.isEmpty(language) ? getLanguage(context) : language;
	}

	public static String getSDKLanguageLower(Context context) {
		// For example, "en_ID" gives "en_id".
		return getSDKLanguage(context).toLowerCase();
	}

	/** Saves the language the SDK shows; empty goes back to the shipped one. */
	public static void setSDKLanguage(Context context, String language) {
		EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_SDK_LANGUAGE, language == null ? "" : language);
	}

	public static String getDynamicPreferredUrl(Context context) {
		return readUrl(context, "efunDynamicPreUrl");
	}

	public static String getDynamicSpareUrl(Context context) {
		return readUrl(context, "efunDynamicSpaUrl");
	}

	public static String getLoginPreferredUrl(Context context) {
		return readUrl(context, "efunLoginPreferredUrl");
	}

	public static String getLoginSpareUrl(Context context) {
		return readUrl(context, "efunLoginSpareUrl");
	}

	public static String getAdsPreferredUrl(Context context) {
		return readUrl(context, "efunAdsPreferredUrl");
	}

	public static String getAdsSpareUrl(Context context) {
		return readUrl(context, "efunAdsSpareUrl");
	}

	public static String getEfunPayPreferredUrl(Context context) {
		return readUrl(context, "efunPayPreferredUrl");
	}

	public static String getEfunPaySpareUrl(Context context) {
		return readUrl(context, "efunPaySpareUrl");
	}

	public static String getFBPreferredUrl(Context context) {
		return readUrl(context, "efunFbPreferredUrl");
	}

	public static String getFBSpareUrl(Context context) {
		return readUrl(context, "efunFbSpareUrl");
	}

	public static String getGamePreferredUrl(Context context) {
		return readUrl(context, "efunGamePreferredUrl");
	}

	public static String getGameSpareUrl(Context context) {
		return readUrl(context, "efunGameSpareUrl");
	}

	/**
	 * Keeps the signed-in user: id (saved) and sign (kept in memory and saved). The login layer
	 * calls it after a login succeeds; empty values clear it.
	 */
	public static void saveLoginInfo(Context context, String userId, String sign) {
		// The sign is kept in memory even when context is null. getLoginSign then answers for this
		// process, though nothing was saved.
		mLoginSign = sign;
		if (context != null) {
			EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_CURRENT_USER_ID, userId == null ? "" : userId);
			EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_LOGIN_SIGN, sign == null ? "" : sign);
		}
	}

	/** The signed-in user's id, "" when nobody signed in. */
	public static String getCurrentEfunUserId(Context context) {
		if (context == null) {
			return "";
		}
		// Read from storage each time, so it survives a restart.
		return EfunDatabase.getSimpleString(context, DB_NAME, KEY_CURRENT_USER_ID);
	}

	/** The sign of the last login, "" when nobody signed in. */
	public static String getLoginSign() {
		// After a restart the sign is loaded from storage once, but only if some getter has
		// already stored a context. saveLoginInfo never sets mContext. A loaded "" is kept too,
		// until the next saveLoginInfo.
		if (mLoginSign == null && mContext != null) {
			mLoginSign = EfunDatabase.getSimpleString(mContext, DB_NAME, KEY_LOGIN_SIGN);
		}
		return mLoginSign == null ? "" : mLoginSign;
	}
}
