package com.valbeno.mobile.http;

/**
 * The server failed to answer the request.
 */
public class HttpServerException extends Exception {
	/**
	 * Carries only a message; no status code or cause is kept.
	 */
	public HttpServerException(String message) {
		super(message);
	}
}
