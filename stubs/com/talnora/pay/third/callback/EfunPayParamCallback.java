// Stand-in for the third-party pay wrappers' callback (com.talnora.pay.third.callback.EfunPayParamCallback).
package com.talnora.pay.third.callback;

public interface EfunPayParamCallback {

	/** The order's parameters, for the SDK-data tool. */
	void payParamCallback(String code, String msg, String platform);

	void onfinishSuccessPay(String msg);

	void onfinishfailPay();

	void onCancel();
}
