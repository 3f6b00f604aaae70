/*
 * Order-list request parameters: the JSON built by the base class's toJSONObject gets an
 * "AccountType" key set to an empty string before it is returned.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterRequestGetOrderListParam extends PersonalCenterRequestParam{
	public String mUserId = null;

	public PersonalCenterRequestGetOrderListParam(){
		
	}

	public JSONObject toJSONObject(){
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			tmp_obj.put("AccountType", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
}
