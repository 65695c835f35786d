// Stand-in for the Google Play billing module's wallet listener (com.talnora.googlepay.callback.EfunWalletListener).
package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

/**
 * Hears the outcome of the purchase it was registered for.
 */
public interface EfunWalletListener {

	void efunWallet(EfunBaseWalletBean efunBaseWalletBean);
}
