// Stand-in for the UPay wrapper (com.talnora.pay.upay.impl.EfunUPayImpl): UPay takes no payment here. A payment
// hands its parameters to the callback (for the SDK-data tool), then ends cancelled.
package com.talnora.pay.upay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.pay.upay.bean.EfunUPayOrderBean;

public class EfunUPayImpl {

	private static final String TAG = "EfunUPayImpl-standin";
	private static EfunUPayImpl sInstance;
	private EfunPayParamCallback mCallback;

	public static synchronized EfunUPayImpl getInstatnce() {
		if (sInstance == null) {
			sInstance = new EfunUPayImpl();
		}
		return sInstance;
	}

	public void init(Activity activity) {
		EfunLogUtil.logD(TAG, "init");
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void setEfunPayParamCallback(EfunPayParamCallback callback) {
		mCallback = callback;
	}

	public void startEfunPay(Activity activity, final EfunUPayOrderBean bean) {
		EfunLogUtil.logI(TAG, "startEfunPay " + bean);
		final EfunPayParamCallback callback = mCallback;
		final String order = Integer.toHexString((bean.getUserId() + "|" + bean.getServerCode() + "|" + bean.getRoleId()
				+ "|" + bean.getPayMoney() + "|" + System.currentTimeMillis()).hashCode());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback(bean.getCountry(), bean.getPayWay() + "_" + bean.getPayMoney(), order);
					callback.onCancel();
				}
			}
		});
	}
}
