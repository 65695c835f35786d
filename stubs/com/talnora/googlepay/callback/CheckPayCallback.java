// Stand-in for the Google Play billing module's order check callback (com.talnora.googlepay.callback.CheckPayCallback).
package com.talnora.googlepay.callback;

/**
 * Hears the result of a check for paid but undelivered Google orders.
 */
public interface CheckPayCallback {

	enum CheckPayResult {
		/** No paid order is waiting. */
		no_orders,
		/** The store could not be asked. */
		query_failed,
		/** A waiting order could not be delivered or consumed. */
		consume_failed,
		/** Every waiting order was delivered and consumed. */
		consumed
	}

	void checkResult(CheckPayResult result);
}
