/*
 * Error code, 0 by default, and a message, null by default.
 */
package com.valbeno.mobile.smartqa;

public class SQAError {
	public int errorCode = 0;
	public String errorMessage = null;
}
