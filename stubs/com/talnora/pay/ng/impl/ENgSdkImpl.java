// Stand-in for the Vietnamese card / bank pay wrapper (com.talnora.pay.ng.impl.ENgSdkImpl): it takes no payment
// here. A payment hands its parameters to the callback (for the SDK-data tool), then ends cancelled.
package com.talnora.pay.ng.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.ng.bean.ENgOrderBean;
import com.talnora.pay.third.callback.EfunPayParamCallback;

public class ENgSdkImpl {

	private static final String TAG = "ENgSdkImpl-standin";
	private static ENgSdkImpl sInstance;
	private EfunPayParamCallback mCallback;

	public static synchronized ENgSdkImpl getInstance() {
		if (sInstance == null) {
			sInstance = new ENgSdkImpl();
		}
		return sInstance;
	}

	public void setEfunPayParamCallback(EfunPayParamCallback callback) {
		mCallback = callback;
	}

	public void startEfunPay(Activity activity, final ENgOrderBean bean) {
		EfunLogUtil.logI(TAG, "startEfunPay " + bean);
		final EfunPayParamCallback callback = mCallback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback("cancel", "payment of " + bean.getPayMoney() + " by " + bean.getPayChannel()
							+ " cancelled", bean.getPayChannel());
					callback.onCancel();
				}
			}
		});
	}
}
