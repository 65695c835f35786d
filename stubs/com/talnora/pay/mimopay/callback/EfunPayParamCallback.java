// Stand-in for the Mimopay wrapper's callback (com.talnora.pay.mimopay.callback.EfunPayParamCallback).
package com.talnora.pay.mimopay.callback;

public interface EfunPayParamCallback {

	/** The order's parameters, for the SDK-data tool. */
	void payParamCallback(String code, String msg, String platform);

	void onfinishSuccessPay(String orderNumber);

	void onfinishfailPay();

	/** The payment could not be started. */
	void onError();
}
