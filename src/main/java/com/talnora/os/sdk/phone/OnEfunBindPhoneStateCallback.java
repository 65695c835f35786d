package com.talnora.os.sdk.phone;

/**
 * Receives the bind state of the user's phone: "ALRESDY_BIND" when a phone is bound, otherwise
 * the server's other state or an empty string on failure.
 */
public interface OnEfunBindPhoneStateCallback {
	/**
	 * Called on the UI thread; an empty string means the check failed.
	 */
	void stateCallback(String state);
}
