/*
 * Builds the request body for one talk's content, adding ClientGuid, UserId and TalksID to the
 * base keys from HLRequestParam.
 */
package com.valbeno.mobile.healthlisten;

import org.json.JSONException;
import org.json.JSONObject;

public class HLRequestGetDetailParam extends HLRequestParam {
    public int mTalksID;
	public String mDeviceID=null;
	public String mUserID=null;
	
	public HLRequestGetDetailParam(){
		}

		public JSONObject toJSONObject(){
			JSONObject tmp_obj=super.toJSONObject();

			    try {
			    	tmp_obj.put("ClientGuid", mDeviceID);
			    	tmp_obj.put("UserId", mUserID);
			    	// TalksID is sent as a string, so 57 becomes "57".
			    	tmp_obj.put("TalksID", String.valueOf(mTalksID));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			
			return tmp_obj;
		}

}
