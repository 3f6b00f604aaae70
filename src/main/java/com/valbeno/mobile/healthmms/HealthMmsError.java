/*
 * Plain holder for an error code and message, which start at zero and null.
 */
package com.valbeno.mobile.healthmms;

public class HealthMmsError {

	public HealthMmsError() {
		errorCode = 0; 
		errorMessage = null;
	}
	public int errorCode;
	public String errorMessage;	
}
