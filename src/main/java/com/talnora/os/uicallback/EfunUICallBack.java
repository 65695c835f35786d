package com.talnora.os.uicallback;

/**
 * Holds the callbacks the login window hands back to the game.
 */
public class EfunUICallBack {

	private static EfunUICallBack efunUICallBack;

	private EfunUiLogoutCallBack mEfunUiLogoutCallBack;

	private EfunUICallBack() {
	}

	public static EfunUICallBack getInstance() {
		if (efunUICallBack == null) {
			// Created on first use and kept for the life of the process.
			efunUICallBack = new EfunUICallBack();
		}
		return efunUICallBack;
	}

	public EfunUiLogoutCallBack getEfunUiLogoutCallBack() {
		return mEfunUiLogoutCallBack;
	}

	public void setEfunUiLogoutCallBack(EfunUiLogoutCallBack efunUiLogoutCallBack) {
		// Holds one callback; setting a new one replaces the old.
		this.mEfunUiLogoutCallBack = efunUiLogoutCallBack;
	}

	/**
	 * Told when the user logs out from the window.
	 */
	public interface EfunUiLogoutCallBack {
		void callback();
	}
}
