// Stand-in for the BluePay (Blue Mobile) wrapper (com.talnora.pay.bluepay.EfunBluePayEntrance): BluePay takes no
// payment here. A payment hands its order parameters to the callback (for the SDK-data tool), then ends cancelled.
package com.talnora.pay.bluepay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.bluepay.callback.EfunPayParamCallback;
import com.talnora.pay.bluepay.utils.BluePayConstants;

public class EfunBluePayEntrance {

	private static final String TAG = "EfunBluePayEntrance-standin";
	private static EfunBluePayEntrance sInstance;

	public static synchronized EfunBluePayEntrance getInstance() {
		if (sInstance == null) {
			sInstance = new EfunBluePayEntrance();
		}
		return sInstance;
	}

	public void init(Activity activity) {
		EfunLogUtil.logD(TAG, "init");
	}

	public void blueExit() {
		EfunLogUtil.logD(TAG, "exit");
	}

	public void bluePay(Activity activity, BluePayConstants.PayType payType, String userId, String gameCode,
			String serverCode, String roleId, String roleLevel, String remark, String payStone, String currency,
			int money, String goodsName, final EfunPayParamCallback callback) {
		EfunLogUtil.logI(TAG, "bluePay " + payType + " user " + userId + ", server " + serverCode + ", role " + roleId
				+ ", " + money + " " + currency + " for " + goodsName);
		final String payTime = String.valueOf(System.currentTimeMillis());
		final String orderNo = Integer.toHexString((userId + "|" + serverCode + "|" + roleId + "|" + payType + "|"
				+ money + "|" + payTime).hashCode());
		final String payCenter = EfunResConfiguration.getEfunPayPreferredUrl(activity);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback(orderNo, payCenter, payTime);
					callback.onCancel();
				}
			}
		});
	}
}
