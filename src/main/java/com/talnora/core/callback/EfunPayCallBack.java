package com.talnora.core.callback;

import android.os.Bundle;

/**
 * The result of a purchase, handed back to the game.
 */
public interface EfunPayCallBack {

	/**
	 * The purchase's details come in the bundle.
	 */
	void onPaySuccess(Bundle bundle);

	/**
	 * The failure's details come in the bundle, as for success.
	 */
	void onPayFailure(Bundle bundle);
}
