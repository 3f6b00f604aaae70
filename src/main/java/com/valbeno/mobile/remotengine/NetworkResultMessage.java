/*
 * Holds a result code and an error message; the no-argument constructor leaves the code at 0 and
 * the message at null.
 */
package com.valbeno.mobile.remotengine;

public class NetworkResultMessage {
	public Integer mResultCode = 0;
	public String mResultErrMessage = null;
	
	public NetworkResultMessage(){
		
	}
	
	public NetworkResultMessage(Integer in_result_code,String in_result_err_message){
		this.mResultCode = in_result_code;
		this.mResultErrMessage = in_result_err_message;
	}
}
