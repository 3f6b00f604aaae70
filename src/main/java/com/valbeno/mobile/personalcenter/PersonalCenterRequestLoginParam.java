/*
 * Login parameters: the JSON built by the base class gets AccountType as an integer taken from
 * mLoginType, plus UserAccount and Password.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterRequestLoginParam extends PersonalCenterRequestParam{

	public String mLoginType = null;
	public String macount = null;
	public String mpassword = null;
	public String deviceId = null;

	public PersonalCenterRequestLoginParam(){
		
	}

	public JSONObject toJSONObject(){
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			// mLoginType must hold a decimal integer; Integer.parseInt throws
			// NumberFormatException, which the JSONException handler does not catch.
			tmp_obj.put("AccountType", Integer.parseInt(this.mLoginType));
			tmp_obj.put("UserAccount", this.macount);
			tmp_obj.put("Password", this.mpassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
}
