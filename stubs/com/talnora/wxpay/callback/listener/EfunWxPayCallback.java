// Stand-in for the WeChat pay wrapper's callback (com.talnora.wxpay.callback.listener.EfunWxPayCallback).
package com.talnora.wxpay.callback.listener;

public interface EfunWxPayCallback {

	void onSuccess(String message);

	void onFail(String message);
}
