// Stand-in for the Samsung in-app purchase wrapper (com.talnora.pay.samsung.impl.EfunSamsungSdkImpl): it takes no
// payment here. A purchase hands its parameters to the callback (for the SDK-data tool), then ends cancelled.
package com.talnora.pay.samsung.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.samsung.bean.EfunSamsungOrderBean;
import com.talnora.pay.third.callback.EfunPayParamCallback;

public class EfunSamsungSdkImpl {

	private static final String TAG = "EfunSamsungSdkImpl-standin";
	private EfunPayParamCallback mCallback;

	public void setEfunPayParamCallback(EfunPayParamCallback callback) {
		mCallback = callback;
	}

	public void startEfunPay(Activity activity, final EfunSamsungOrderBean bean) {
		EfunLogUtil.logI(TAG, "startEfunPay " + bean);
		final EfunPayParamCallback callback = mCallback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback("cancel", "purchase of " + bean.getProductId() + " cancelled", "samsung");
					callback.onCancel();
				}
			}
		});
	}
}
