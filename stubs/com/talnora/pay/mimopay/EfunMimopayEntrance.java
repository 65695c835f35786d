// Stand-in for the Mimopay wrapper (com.talnora.pay.mimopay.EfunMimopayEntrance): Mimopay takes no payment here.
// A payment hands its parameters to the callback (for the SDK-data tool), then ends failed.
package com.talnora.pay.mimopay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.utils.MimopayConstants;

public class EfunMimopayEntrance {

	private static final String TAG = "EfunMimopayEntrance-standin";
	private static EfunMimopayEntrance sInstance;

	public static synchronized EfunMimopayEntrance getInstance() {
		if (sInstance == null) {
			sInstance = new EfunMimopayEntrance();
		}
		return sInstance;
	}

	public void mimopay2(Activity activity, final MimopayConstants.PayType payType, String userId, String gameCode,
			String serverCode, String roleId, String roleLevel, String remark, String channel, String currency,
			final String payMoney, String payStone, final EfunPayParamCallback callback) {
		EfunLogUtil.logI(TAG, "mimopay2 " + payType + " user " + userId + ", server " + serverCode + ", role " + roleId
				+ ", " + payMoney + " " + currency + " for " + payStone);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback("cancel", "payment of " + payMoney + " by " + payType + " cancelled", "mimopay");
					callback.onfinishfailPay();
				}
			}
		});
	}
}
