/*
 * Common envelope of every service reply: a numeric Code and a Msg text. fromJSONObject stores the
 * integer code as decimal text, so Code 0 gives code "0"; the list result subclasses call it first
 * and copy both fields into their own instance.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoResponseResult extends VideoObject{
	public String code = null;
	public String resultMessage = null;
	
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();
		this.putValueForMap("Code", code, tmp_map);
		this.putValueForMap("Msg", resultMessage, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
	
	public static VideoObject fromJSONObject(JSONObject jobject){
		VideoResponseResult tmp_obj = new VideoResponseResult();
		
		tmp_obj.code = Integer.toString(getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String) getFieldFormJSONObject("Msg", jobject);
		
		return tmp_obj;
	}
}
