package com.talnora.core.exception;

/**
 * Thrown by the SDK's server requests (the login DAOs declare it on efunRequestServer).
 */
public class EfunException extends Exception {

	/**
	 * Fixed, since Exception is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public EfunException() {
		super();
	}

	public EfunException(String message) {
		super(message);
	}

	/**
	 * Wraps a lower-level failure and keeps it as the cause.
	 */
	public EfunException(Throwable cause) {
		super(cause);
	}

	public EfunException(String message, Throwable cause) {
		super(message, cause);
	}
}
