package com.talnora.core.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a store purchase's outcome to the wallet listeners registered before it started.
 */
public class EfunReportService {

	private static EfunReportService mInstance;

	private final List<EfunReportListener> mWalletListeners = new ArrayList<EfunReportListener>();

	private EfunReportService() {
	}

	public static synchronized EfunReportService getInstance() {
		if (mInstance == null) {
			mInstance = new EfunReportService();
		}
		return mInstance;
	}

	public synchronized void addWalletListeners(EfunReportListener listener) {
		// Equal listeners are added once, so a double registration still gets one call.
		if (listener != null && !mWalletListeners.contains(listener)) {
			mWalletListeners.add(listener);
		}
	}

	/** Tells every wallet listener that the purchase went through. */
	public void reportWallet(String efunOrderId, String cPurchaseTime, String cProductId, String cardNumber,
			String payType, String price, String iapProductId, String direction) {
		// Listeners run on the caller's thread and outside the lock, so one may add itself again
		// from its callback.
		for (EfunReportListener listener : listeners()) {
			listener.efunWallet(efunOrderId, cPurchaseTime, cProductId, cardNumber, payType, price,
					iapProductId, direction);
		}
	}

	/** Tells every wallet listener that the purchase failed. */
	public void reportError() {
		for (EfunReportListener listener : listeners()) {
			listener.efunError();
		}
	}

	private synchronized List<EfunReportListener> listeners() {
		List<EfunReportListener> current = new ArrayList<EfunReportListener>(mWalletListeners);
		// Clearing makes each registration serve one report; a listener that wants the next
		// purchase must register again.
		mWalletListeners.clear();
		return current;
	}
}
