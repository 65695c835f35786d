// Stand-in for the Google Play billing module's plug-in purchase callback (com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack).
package com.talnora.googlepay.plug.callback;

/**
 * What a purchase plug-in (IGoolgePruch) tells the SDK while it buys.
 */
public interface GooglePurchPlugCallBack {

	/** The plug-in can't buy: the in-game billing screen should. */
	void nativePurch();

	void installing();

	void downloading();

	/** The plug-in finished; purchaseState 100000 means paid. */
	void finishedPurch(String efunOrderId, int purchaseState);
}
