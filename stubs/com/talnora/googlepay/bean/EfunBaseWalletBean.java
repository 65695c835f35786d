// Stand-in for the Google Play billing module's purchase outcome (com.talnora.googlepay.bean.EfunBaseWalletBean).
package com.talnora.googlepay.bean;

/**
 * The outcome of one purchase as the wallet listeners hear it.
 */
public class EfunBaseWalletBean {

	private boolean purchaseSuccess;
	private String efunOrderId;

	public boolean isPurchaseSuccess() {
		return purchaseSuccess;
	}

	public void setPurchaseSuccess(boolean purchaseSuccess) {
		this.purchaseSuccess = purchaseSuccess;
	}

	public String getEfunOrderId() {
		return efunOrderId;
	}

	public void setEfunOrderId(String efunOrderId) {
		this.efunOrderId = efunOrderId;
	}
}
