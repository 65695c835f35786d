// Stand-in for the Google Play billing module's error texts (com.talnora.googlepay.bean.EfunPayError).
package com.talnora.googlepay.bean;

import java.io.Serializable;

/**
 * The texts a failed Google purchase shows; the pay screen may replace the defaults.
 */
public class EfunPayError implements Serializable {

	private String efunGoogleStoreError = "Google Play store is not available.";
	private String efunGoogleServerError = "The payment server did not confirm the purchase.";
	private String efunGoogleBuyFailError = "The purchase was not completed.";

	public String getEfunGoogleStoreError() {
		return efunGoogleStoreError;
	}

	public void setEfunGoogleStoreError(String efunGoogleStoreError) {
		this.efunGoogleStoreError = efunGoogleStoreError;
	}

	public String getEfunGoogleServerError() {
		return efunGoogleServerError;
	}

	public void setEfunGoogleServerError(String efunGoogleServerError) {
		this.efunGoogleServerError = efunGoogleServerError;
	}

	public String getEfunGoogleBuyFailError() {
		return efunGoogleBuyFailError;
	}

	public void setEfunGoogleBuyFailError(String efunGoogleBuyFailError) {
		this.efunGoogleBuyFailError = efunGoogleBuyFailError;
	}

	@Override
	public String toString() {
		return "EfunPayError [storeError=" + efunGoogleStoreError + ", serverError=" + efunGoogleServerError
				+ ", buyFailError=" + efunGoogleBuyFailError + "]";
	}
}
