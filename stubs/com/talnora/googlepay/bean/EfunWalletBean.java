// Stand-in for the Google Play billing module's purchase outcome with sku data (com.talnora.googlepay.bean.EfunWalletBean).
package com.talnora.googlepay.bean;

/**
 * A Google purchase outcome: the sku and its price, and on failure why.
 */
public class EfunWalletBean extends EfunBaseWalletBean {

	/** Order creation failed (nothing was bought). */
	public static final int ERROR_TYPE_CREATE = 1;
	/** The purchase itself failed or was cancelled. */
	public static final int ERROR_TYPE_PAY = 2;

	private String skuId;
	private String skuPrice;
	private int errorType;
	private String errorDesc;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	@Override
	public String toString() {
		return "EfunWalletBean [success=" + isPurchaseSuccess() + ", efunOrderId=" + getEfunOrderId() + ", skuId=" + skuId
				+ ", skuPrice=" + skuPrice + ", errorType=" + errorType + ", errorDesc=" + errorDesc + "]";
	}
}
