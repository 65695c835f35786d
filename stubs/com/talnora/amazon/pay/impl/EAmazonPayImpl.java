// Stand-in for the Amazon in-app purchase wrapper (com.talnora.amazon.pay.impl.EAmazonPayImpl): Amazon takes no
// payment here. A purchase hands its order parameters to the callback (for the SDK-data tool), then ends cancelled.
package com.talnora.amazon.pay.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnora.amazon.pay.bean.EAmazonOrderBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.third.callback.EfunPayParamCallback;

public class EAmazonPayImpl {

	private static final String TAG = "EAmazonPayImpl-standin";
	private static EAmazonPayImpl sInstance;
	private EfunPayParamCallback mCallback;

	public static synchronized EAmazonPayImpl getInstance() {
		if (sInstance == null) {
			sInstance = new EAmazonPayImpl();
		}
		return sInstance;
	}

	public void init(Activity activity) {
		EfunLogUtil.logD(TAG, "init");
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void setEfunPayParamCallback(EfunPayParamCallback callback) {
		mCallback = callback;
	}

	public void startEfunAmazonPay(Activity activity, EAmazonOrderBean bean) {
		EfunLogUtil.logI(TAG, "startEfunAmazonPay " + bean);
		final EfunPayParamCallback callback = mCallback;
		final String payTime = String.valueOf(System.currentTimeMillis());
		final String orderNo = Integer.toHexString((bean.getUserId() + "|" + bean.getServerCode() + "|" + bean.getRoleId()
				+ "|" + bean.getProductId() + "|" + payTime).hashCode());
		final String payCentre = EfunResConfiguration.getEfunPayPreferredUrl(activity);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.payParamCallback(orderNo, payCentre, payTime);
					callback.onCancel();
				}
			}
		});
	}
}
