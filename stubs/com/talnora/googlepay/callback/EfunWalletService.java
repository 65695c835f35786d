// Stand-in for the Google Play billing module's wallet listener registry (com.talnora.googlepay.callback.EfunWalletService).
package com.talnora.googlepay.callback;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.EfunBaseWalletBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a purchase's outcome to the listeners registered before it started. Each listener hears
 * one outcome and is then dropped, so a later purchase does not call an earlier caller again.
 */
public class EfunWalletService {

	private static EfunWalletService mInstance;

	private final List<EfunWalletListener> mWalletListeners = new ArrayList<EfunWalletListener>();

	private EfunWalletService() {
	}

	public static synchronized EfunWalletService getInstance() {
		if (mInstance == null) {
			mInstance = new EfunWalletService();
		}
		return mInstance;
	}

	public synchronized void addWalletListeners(EfunWalletListener listener) {
		if (listener != null && !mWalletListeners.contains(listener)) {
			mWalletListeners.add(listener);
		}
	}

	/** Tells the waiting listeners the outcome, then forgets them. */
	public void reportWallet(EfunBaseWalletBean bean) {
		List<EfunWalletListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<EfunWalletListener>(mWalletListeners);
			mWalletListeners.clear();
		}
		EfunLogUtil.logD("efunWallet", "report " + bean + " to " + listeners.size() + " listener(s)");
		for (EfunWalletListener listener : listeners) {
			listener.efunWallet(bean);
		}
	}
}
