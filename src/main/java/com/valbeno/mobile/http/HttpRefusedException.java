package com.valbeno.mobile.http;

import com.valbeno.mobile.util.RefuseError;

/**
 * The server refused the request, saying why in its error.
 */
public class HttpRefusedException extends Exception {
	private final RefuseError error;

	public HttpRefusedException(RefuseError error) {
		// A null error gives a null message, and getError then returns null.
		super(error == null ? null : error.getMessage());
		this.error = error;
	}

	public RefuseError getError() {
		return error;
	}
}
