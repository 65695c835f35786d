// Stand-in for the gifts module's network callback (com.talnora.gifts.pay.callback.EfunNetworkCallback).
package com.talnora.gifts.pay.callback;

public interface EfunNetworkCallback {

	void requestError(String message);

	void beforeRequestInUIThread();

	void afterRequestInUIThread();
}
