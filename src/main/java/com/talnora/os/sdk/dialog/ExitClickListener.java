package com.talnora.os.sdk.dialog;

/**
 * Handlers of the exit dialog's two buttons and of the back key.
 */
public interface ExitClickListener {
	/**
	 * Implementers decide each button's action; the back key is reported separately.
	 */
	void OnLeftBtn();

	void OnRightBtn();

	void OnKeyBack();
}
