package com.talnora.core.tools;

/**
 * Hears the outcome of a wallet (store) purchase through EfunReportService.
 */
public interface EfunReportListener {

	/**
	 * Each registered listener gets one call, this or efunError, and is then dropped.
	 */
	void efunWallet(String efunOrderId, String cPurchaseTime, String cProductId, String cardNumber,
			String payType, String price, String iapProductId, String direction);

	void efunError();
}
