/*
 * Holds an error's numeric code, zero until set, and an optional message.
 */
package com.valbeno.mobile.yygh;

public class HealthDocError {
	public HealthDocError()
	{
		errorCode = 0;
		errorMessage = null;
	}
	public int errorCode;
	public String errorMessage;
}
