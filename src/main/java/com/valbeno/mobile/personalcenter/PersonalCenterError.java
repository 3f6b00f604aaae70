/*
 * Plain holder for an error code, 0 by default, and its message.
 */
package com.valbeno.mobile.personalcenter;

public class PersonalCenterError {
	public int errorCode = 0;
	public String errorMessage = null;
}
