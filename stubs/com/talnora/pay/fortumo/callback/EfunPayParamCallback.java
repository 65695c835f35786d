// Stand-in for the Fortumo wrapper's callback (com.talnora.pay.fortumo.callback.EfunPayParamCallback).
package com.talnora.pay.fortumo.callback;

public interface EfunPayParamCallback {

	/** The order's parameters, for the SDK-data tool. */
	void payParamCallback(String orderstrmd5no, String payCenterString, String expires);

	void onfinishSuccessPay(String msg);

	void onfinishfailPay();
}
