/*
 * Parameters for talk-list requests: the base version and client type plus user, paging, filter
 * and ordering fields. toJSONObject adds these to the base object. Int fields left unset are sent
 * as 0, and a null ClientGuid or UserId is left out, because org.json's put removes a key whose
 * value is null.
 */
package com.valbeno.mobile.video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSubClassParam extends VideoRequestParam {
	public String ClientGuid; 
	public String UserId; 
	public int PageSize; 
	public int Page;
	public int TalksType;
	public int TalksClassID;	
	public int OrderBy;
	public int TalksID;
	
	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("ClientGuid",ClientGuid);
			tmp_obj.put("UserId", UserId);
			tmp_obj.put("PageSize", PageSize);
			tmp_obj.put("Page", Page);
			tmp_obj.put("TalksType", TalksType);
			tmp_obj.put("TalksClassID", TalksClassID);
			tmp_obj.put("OrderBy", OrderBy);
			tmp_obj.put("TalksID", TalksID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
