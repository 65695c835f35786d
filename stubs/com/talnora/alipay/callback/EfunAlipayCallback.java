// Stand-in for the Alipay wrapper's callback (com.talnora.alipay.callback.EfunAlipayCallback).
package com.talnora.alipay.callback;

public interface EfunAlipayCallback {

	void onSuccess(String response);

	void onFail(String errorMessage);
}
