package com.valbeno.mobile.util;

/**
 * Why the server refused a request: its error code and message.
 */
public class RefuseError {
	/**
	 * Both values are set once, in the constructor.
	 */
	private final int errorCode;
	private final String message;

	public RefuseError(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
