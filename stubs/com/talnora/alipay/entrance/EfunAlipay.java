// Stand-in for the Alipay wrapper (com.talnora.alipay.entrance.EfunAlipay): Alipay takes no payment here; a
// payment ends failed (cancelled).
package com.talnora.alipay.entrance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.alipay.callback.EfunAlipayCallback;
import com.talnora.core.tools.EfunLogUtil;

public class EfunAlipay {

	private static final String TAG = "EfunAlipay-standin";
	private static EfunAlipay sInstance;

	public static synchronized EfunAlipay getInstance() {
		if (sInstance == null) {
			sInstance = new EfunAlipay();
		}
		return sInstance;
	}

	public void init(Activity activity) {
		EfunLogUtil.logD(TAG, "init");
	}

	public void pay(Activity activity, String productId, String payMoney, String userId, String roleId,
			String roleName, String serverCode, String gameCode, String roleLevel, String remark, String language,
			String currency, String payFrom, String packageName, final EfunAlipayCallback callback,
			String payPreferredUrl, String paySpareUrl) {
		EfunLogUtil.logI(TAG, "pay " + productId + " " + payMoney + " " + currency + " user " + userId + ", server "
				+ serverCode + ", role " + roleId + " via " + payPreferredUrl);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFail("Alipay payment cancelled");
				}
			}
		});
	}
}
