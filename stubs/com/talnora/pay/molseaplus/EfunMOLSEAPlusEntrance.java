// Stand-in for the MOL SEA Plus (TH+) wrapper (com.talnora.pay.molseaplus.EfunMOLSEAPlusEntrance): it takes no
// payment here; a payment ends failed.
package com.talnora.pay.molseaplus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;

public class EfunMOLSEAPlusEntrance {

	private static final String TAG = "EfunMOLSEAPlus-standin";
	private static EfunMOLSEAPlusEntrance sInstance;

	public static synchronized EfunMOLSEAPlusEntrance getInstance() {
		if (sInstance == null) {
			sInstance = new EfunMOLSEAPlusEntrance();
		}
		return sInstance;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void payBySMS(Activity activity, String userId, String roleId, String payMoney, String serverCode,
			String roleLevel, String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
		EfunLogUtil.logI(TAG, "payBySMS " + payMoney + " user " + userId + ", server " + serverCode + ", role " + roleId);
		fail(listener);
	}

	public void payByCard(Activity activity, Constant.PayType payType, String userId, String roleId,
			String serverCode, String roleLevel, String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
		EfunLogUtil.logI(TAG, "payByCard " + payType + " user " + userId + ", server " + serverCode + ", role " + roleId);
		fail(listener);
	}

	private void fail(final PaymentCompleteCallback.PaymentCompleteListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPayFail();
				}
			}
		});
	}
}
