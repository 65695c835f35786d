// Stand-in for the Mimopay wrapper's constants (com.talnora.pay.mimopay.utils.MimopayConstants).
package com.talnora.pay.mimopay.utils;

public class MimopayConstants {

	public enum PayType {
		ATM_BCA, ATM_BERSAMA, UPOINT, XLAIRTIME
	}
}
