// Stand-in for the Fortumo wrapper (com.talnora.pay.fortumo.EfunFortumoEntrance): Fortumo takes no payment here.
// A payment hands its order parameters to the callback (for the SDK-data tool), then ends failed.
package com.talnora.pay.fortumo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.fortumo.callback.EfunPayParamCallback;

public class EfunFortumoEntrance {

	private static final String TAG = "EfunFortumoEntrance-standin";
	private static EfunFortumoEntrance sInstance;

	public static synchronized EfunFortumoEntrance getInstance() {
		if (sInstance == null) {
			sInstance = new EfunFortumoEntrance();
		}
		return sInstance;
	}

	public void fortumoPayWithQuiet(Activity activity, String userId, String gameCode, String serverCode,
			String roleId, String remark, String roleName, String roleLevel, String channel, String currency,
			String productId, String area, final EfunPayParamCallback callback) {
		EfunLogUtil.logI(TAG, "fortumoPayWithQuiet " + productId + " (" + currency + ", " + area + ") user " + userId
				+ ", server " + serverCode + ", role " + roleId + ", channel " + channel);
		final String expires = String.valueOf(System.currentTimeMillis());
		final String orderNo = Integer.toHexString((userId + "|" + serverCode + "|" + roleId + "|" + productId + "|"
				+ expires).hashCode());
		final String payCenter = EfunResConfiguration.getEfunPayPreferredUrl(activity);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback(orderNo, payCenter, expires);
					callback.onfinishfailPay();
				}
			}
		});
	}
}
