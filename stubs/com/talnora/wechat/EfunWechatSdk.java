// Stand-in for the WeChat SDK wrapper's pay (com.talnora.wechat.EfunWechatSdk): WeChat Pay takes no payment here;
// a payment ends failed (cancelled).
package com.talnora.wechat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.wxpay.callback.listener.EfunWxPayCallback;

public class EfunWechatSdk {

	private static final String TAG = "EfunWechatSdk-standin";
	private static EfunWechatSdk sInstance;

	public static synchronized EfunWechatSdk getInstance() {
		if (sInstance == null) {
			sInstance = new EfunWechatSdk();
		}
		return sInstance;
	}

	public void efunWxchatPay(Activity activity, String productId, String itemName, float amount, String userId,
			String roleId, String roleName, String serverCode, String gameCode, String roleLevel, String remark,
			String countryCode, String currency, String payFrom, String payPreferredUrl, String paySpareUrl,
			final EfunWxPayCallback callback) {
		EfunLogUtil.logI(TAG, "efunWxchatPay " + productId + " (" + itemName + ") " + amount + " " + currency
				+ " user " + userId + ", server " + serverCode + ", role " + roleId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFail("WeChat payment cancelled");
				}
			}
		});
	}
}
