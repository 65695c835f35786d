// Stand-in for the BluePay wrapper's callback (com.talnora.pay.bluepay.callback.EfunPayParamCallback).
package com.talnora.pay.bluepay.callback;

public interface EfunPayParamCallback {

	/** The order's parameters, for the SDK-data tool. */
	void payParamCallback(String orderStrMD5NO, String payCenterServerUrl, String payTime);

	void onfinishSuccessPay(String msg);

	void onfinishfailPay();

	void onCancel();
}
