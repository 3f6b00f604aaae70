package com.valbeno.mobile.http;

/**
 * The server refused the request's credentials.
 */
public class HttpAuthException extends Exception {
	/**
	 * Carries only a message; no cause is kept.
	 */
	public HttpAuthException(String message) {
		super(message);
	}
}
