/*
 * Reads named string resources through EfunResourceUtil and turns each into a feature switch: a
 * method returns true only when its resource value is exactly "Y", so "y", "Yes" or an empty value
 * all read as off.
 */
package com.talnora.sdk.entrance.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

public class EfunSDKUtil {
	
	/**
	 * 获取是否有bluemobile支付实现
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isBluemobileImp(Context context) {
		String flag = EfunResourceUtil.findStringByName(context, "efunbluepay");
		if (flag.equals("Y")) {
			return true;
		}

		return false;

	}
	
	/**
	 * 获取是否有VK分享实现
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isVKImp(Context context) {
		String flag = EfunResourceUtil.findStringByName(context, "efunvkshare");
		// The emptiness check comes first, so a null or empty resource value returns false before
		// equals is reached.
		if (!TextUtils.isEmpty(flag) && flag.equals("Y")) {
			return true;
		}

		return false;
	}
	
	/**
	 * 获取是否有Twitter分享实现
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTwitterShareImp(Context context) {
		String flag = EfunResourceUtil.findStringByName(context, "efuntwittershare");
		if (!TextUtils.isEmpty(flag) && flag.equals("Y")) {
			return true;
		}

		return false;
	}
	
	
	/**
	 * TH-Plus支持
	 * @param context
	 * @return
	 */
	public static boolean isTHPlusImp(Context context){
		String thPlus = EfunResourceUtil.findStringByName(context, "efunthplus");
		if (!TextUtils.isEmpty(thPlus) && thPlus.equals("Y")) {
			return true;
		}
		return false;
	}

	/**
	 * 是否支持Upay充值方式
	 * @param context
	 * @return
	 */
	public static boolean isUPayImp(Context context){
		String upay = EfunResourceUtil.findStringByName(context, "efunUpay");
		// Calling equals on the literal gives false for a null value without a separate empty
		// check.
		return "Y".equals(upay);
	}
}
