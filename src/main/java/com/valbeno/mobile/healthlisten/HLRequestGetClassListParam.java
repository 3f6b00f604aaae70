/*
 * Builds the class-list request body: the version and clientType keys from HLRequestParam, plus
 * ClientGuid and UserId.
 */
package com.valbeno.mobile.healthlisten;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRequestGetClassListParam extends HLRequestParam{
	public String mDeviceID=null;
	public String mUserID=null;

	
	public HLRequestGetClassListParam(){
	}

	public JSONObject toJSONObject(){
		JSONObject tmp_obj=super.toJSONObject();

		    try {
		    	tmp_obj.put("ClientGuid", mDeviceID);
		    	tmp_obj.put("UserId", mUserID);
		    	
			} catch (JSONException e) {
				e.printStackTrace();
			}

		
		return tmp_obj;
	}

}
