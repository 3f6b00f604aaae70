/*
 * Parameters for the home-page request: base version and client type plus the TopSize, TalksType,
 * IsRecommend and IsClass integers and the user and client ids. Unset ints go out as 0, and a null
 * UserId or ClientGuid is omitted, since put with a null value removes the key.
 */
package com.valbeno.mobile.video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTopInfoParam extends VideoRequestParam {
	
	public String ClientGuid; 
	public String UserId; 
	public int TopSize;
	public int TalksType;
	public int IsRecommend;
	public int IsClass;
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("TopSize",TopSize);
			tmp_obj.put("TalksType", TalksType);
			tmp_obj.put("IsRecommend", IsRecommend);
			tmp_obj.put("IsClass", IsClass);
			tmp_obj.put("UserId", UserId);
			tmp_obj.put("ClientGuid", ClientGuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
