/*
 * Reads SDK settings from the app's string resources through EfunResourceUtil, plus one manifest
 * meta-data value, and turns them into flags or strings. It also builds content Uris for files.
 * Every method is a static lookup with no shared state. The flags follow a few patterns: "YES"
 * compared after trimming and upper-casing, an exact "Y", a non-empty value, or an exact fixed
 * value. getContentUri chooses between a file Uri and a FileProvider Uri by API level.
 */
package com.talnora.interfaces.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.io.File;

public class EfunConfigUtil {

	private final static String TAG = "EfunConfigUtil";

	public static final String NAME_RESOURCE_MARKET_CODE = "efun_market_code";

	public static final String CONFIG_YES = "YES";

	public static final String CONFIG_Y = "Y";

	public static final String KEY_EFUN_IS_AUTO_LOGIN = "isFastLogin";

	public static final String KEY_EFUN_VIOLATION = "EFUN_VIOLATION";

	public static String KEY_LOING_COUNT = "login_count";
	
	public static String KEY_TASK_COUNT = "task_count";
	
	
	
	/**
	 * 获取配置的商店代码
	 * 
	 * @return
	 */
	public static String getMarketCodeConfig(Context pContext) {
		String code = EfunResourceUtil.findStringByName(pContext, NAME_RESOURCE_MARKET_CODE);
		// The value is upper-cased and then trimmed, so " gp " becomes "GP".
		return code.toUpperCase().trim();
	}

	/**
	 * 是否作自动登录
	 * @param pContext
	 * @return
	 */
	public static boolean isAutoLogin(Activity pContext){
		String autoLogin = EfunResourceUtil.findStringByName(pContext, KEY_EFUN_IS_AUTO_LOGIN);
		// "yes", " Yes " and "YES" all give true; any other value gives false.
		return CONFIG_YES.equals(autoLogin.trim().toUpperCase());
	}

	public static boolean isViolation(Activity mActivity) {
		// Uses the same YES test as isAutoLogin on the EFUN_VIOLATION resource; EfunWebPageKr uses
		// it to choose the platform parameter.
		String autoLogin = EfunResourceUtil.findStringByName(mActivity, KEY_EFUN_VIOLATION);
		return CONFIG_YES.equals(autoLogin.trim().toUpperCase());
	}

	/**
	 * 获取路径
	 * @param context
	 * @param picPath
	 */
	public static Uri getContentUri(Activity context, String picPath) {
		Uri uriForFile = null;
		// A null or empty path returns null without touching the file system.
		if (TextUtils.isEmpty(picPath)) {
			EfunLogUtil.logE(TAG, "picPath is null, return");
			return uriForFile;
		}

		// Below API 24 a plain file Uri is built. From 24 on, FileProvider is used with the
		// authority package name plus ".fileprovider", so a provider with that authority must be
		// declared and must cover the path.
		if (Build.VERSION.SDK_INT < 24) {// 7.0(24)以下
			uriForFile = Uri.fromFile(new File(picPath));
		} else { // 24及以上使用FileProvider
			uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(picPath));
		}

		if (null != uriForFile) {
			EfunLogUtil.logD(TAG, "uriForFile --> "+uriForFile.toString());
		} else {
			EfunLogUtil.logD(TAG, "uriForFile --> null");
		}
		return uriForFile;
	}

	/**
	 * 是否配置了渠道广告商
	 */
	public static boolean hasChannelAdverstingId(Context context) {
		String id = EfunResourceUtil.findStringByName(context, "efunChannelAdvertiser");
		return !TextUtils.isEmpty(id);
	}

	/**
	 * channel pay from 默认情况下为 efun
	 */
	public static String getChannelPayFrom(Context context) {
		// Unlike the other lookups, this one resolves the resource id and reads the string through
		// Resources. It then falls back to "efun" when the value is empty.
		String channel = context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunChannelPayForm"));
		return TextUtils.isEmpty(channel) ? "efun" : channel;
	}


	/**
	 * adjust
	 */
	public static boolean isAdjust(Context context) {
		String md = EfunResourceUtil.findStringByName(context, "efunAdjustAppToken");
		return !TextUtils.isEmpty(md);
	}
	
	/**
	 * 应用评论
	 */
	public static boolean hasAppComment(Context context) {
		String commnet = EfunResourceUtil.findStringByName(context, "efunAppComment");
		// Only the exact uppercase "Y" counts; "y" or "YES" give false.
		return !TextUtils.isEmpty(commnet) && CONFIG_Y.equals(commnet);
	}

	/**
	 * CP接入
	 */
	public static boolean isCPUsed(Context context) {
		String cpused = EfunResourceUtil.findStringByName(context, "efunCpUsed");
		return !TextUtils.isEmpty(cpused) && CONFIG_Y.equals(cpused);
	}

	public static boolean isAmazon(Context context) {
		String ame = EfunResourceUtil.findStringByName(context, "efunAppPlatform");
		// True only for the exact value "e00002".
		return !TextUtils.isEmpty(ame) && "e00002".equals(ame);
	}

	public static boolean isAppsflyer(Context context) {
		String devkey = EfunResourceUtil.findStringByName(context, "efunAppsflyerDevKey");
		return !TextUtils.isEmpty(devkey);
	}

	/**
	 * get UPay
	 */
	public static String getUPayContry(Context context) {
		String upay = EfunResourceUtil.findStringByName(context, "efunUPayCountry");
		// The value is returned as read, with no trim and no default.
		return upay;
	}

	/**
	 * 是否开启脸书事件
	 */
	public static boolean isFbEvent(Context context) {
		String fbevent = EfunResourceUtil.findStringByName(context, "efunFbEvent");
		return !TextUtils.isEmpty(fbevent)&&fbevent.equals(CONFIG_Y);
	}

	/**
	 * 是否接入madhouse
	 */
	public static boolean isMadAds(Context context) {
		// Reads application meta-data from the manifest, not a string resource.
		String madid = EfunResourceUtil.getApplicationMetaData(context, "PM_CONVERSION_ID");
		EfunLogUtil.logD("madhouse conversionID:"+madid);
		return !TextUtils.isEmpty(madid);
	}

	/**
	 * 是否支持支付宝支付
	 */
	public static boolean isAliPay(Context context) {
		String alipay = EfunResourceUtil.findStringByName(context, "efunAliPay");
		return !TextUtils.isEmpty(alipay)&&alipay.equals(CONFIG_Y);
	}

	/**
	 * 是否支持微信支付
	 */
	public static boolean isWxPay(Context context) {
		String wxpay = EfunResourceUtil.findStringByName(context, "efunWechatPayPartnerId");
		return !TextUtils.isEmpty(wxpay);
	}

	/**
	 * 获取配置的游戏币名称
	 */
	public static String getGameCurrency(Context context) {
		String gamecurrency = EfunResourceUtil.findStringByName(context, "efunGameCurrency");
		return gamecurrency;
	}

	/**
	 * 渠道广告商
	 */
	public static String getChannelAdvertiser(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunChannelAdvertiser");
	}

	/**
	 * 渠道号
	 */
	public static String getChannelPartner(Context context) {
		String channel = EfunResourceUtil.findStringByName(context, "efunChannelPartner");
		// An empty channel falls back to "efun", as in getChannelPayFrom.
		return TextUtils.isEmpty(channel) ? "efun" : channel;
	}

	/**
	 * 是否开启firebase
	 */
	public static boolean isFirebase(Context context) {
		String firebase = EfunResourceUtil.findStringByName(context, "IS_FIREBASE");
		// Only the exact lowercase "true" turns this on; "TRUE" or "Y" give false.
		return "true".equals(firebase);
	}
}
