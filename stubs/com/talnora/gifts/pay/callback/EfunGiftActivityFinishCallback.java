// Stand-in for the gifts module's page-closed callback (com.talnora.gifts.pay.callback.EfunGiftActivityFinishCallback).
package com.talnora.gifts.pay.callback;

public interface EfunGiftActivityFinishCallback {

	void onFinish();
}
