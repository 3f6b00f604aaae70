/*
 * Favorite-list request parameters: the JSON built by the base class's toJSONObject gets an
 * "AccountType" key set to an empty string before it is returned.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterRequestGetFavoriteListParam extends PersonalCenterRequestParam{
	public String mUserId = null;

	public PersonalCenterRequestGetFavoriteListParam(){
		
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
