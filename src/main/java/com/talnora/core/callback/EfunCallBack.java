package com.talnora.core.callback;

/**
 * The plain callback of an SDK call. Sub-interfaces add their own hooks, so success, which carries
 * the answer's message, does nothing unless a callback overrides it.
 */
public interface EfunCallBack {

	/**
	 * The empty default lets implementers override only the hooks they use.
	 */
	default void success(String message) {
	}
}
