// Stand-in for the MOL SEA Plus (TH+) wrapper's completion callback (com.talnora.pay.molseaplus.callback.PaymentCompleteCallback).
package com.talnora.pay.molseaplus.callback;

public class PaymentCompleteCallback {

	public interface PaymentCompleteListener {
		void onPaySuccess();

		void onPayFail();
	}
}
