// Stand-in for the gifts module's product-picked callback (com.talnora.gifts.pay.callback.EfunGiftPaymentCallback).
package com.talnora.gifts.pay.callback;

public interface EfunGiftPaymentCallback {

	/** The user picked the gift of productId to buy. */
	void onSuccess(String productId);
}
