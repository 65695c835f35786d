// Stand-in for the gifts module's pay confirmation callback (com.talnora.gifts.pay.callback.EfunPayDialogCallback).
package com.talnora.gifts.pay.callback;

public interface EfunPayDialogCallback {

	/** The user confirmed the purchase. */
	void onSuccess();

	/** The user declined it. */
	void onCancle();
}
