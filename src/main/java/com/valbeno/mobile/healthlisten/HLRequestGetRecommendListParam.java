/*
 * Builds the home recommend-list request body. It adds the device and user ids, count, type and
 * two flag values to the base keys from HLRequestParam.
 */
package com.valbeno.mobile.healthlisten;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRequestGetRecommendListParam extends HLRequestParam{
	public int mNum;
	public int mType;
	public int mIsRecommend;
	public int mIsClassView;
	public String mDeviceID=null;
	public String mUserID=null;
	
	
	public HLRequestGetRecommendListParam(){
		
	}

	public JSONObject toJSONObject(){
		JSONObject tmp_obj=super.toJSONObject();

		    try {
		    	tmp_obj.put("ClientGuid", mDeviceID);
		    	tmp_obj.put("UserId", mUserID);
		    	// Each int is sent as a string, so an mNum of 10 goes out as "TopSize":"10"; mNum
		    	// maps to TopSize and mIsClassView to IsClass.
		    	tmp_obj.put("TopSize", String.valueOf(mNum));
		    	tmp_obj.put("TalksType", String.valueOf(mType));
		    	tmp_obj.put("IsRecommend", String.valueOf(mIsRecommend));
		    	tmp_obj.put("IsClass", String.valueOf(mIsClassView));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		
		return tmp_obj;
	}

}
