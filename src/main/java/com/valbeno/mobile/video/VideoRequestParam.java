/*
 * Base request parameters: default version and client type that the shown subclasses put into
 * every serialized request before adding their own fields. toJSONObject builds the object from a
 * map through putValueForMap, and fromJSONObject reads the same two keys back.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoRequestParam extends VideoObject{
	public String version = "1.0.0";
	public String clientType = "cm_android";
	
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();
		this.putValueForMap("version", version, tmp_map);
		this.putValueForMap("clientType", clientType, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
	
	public static VideoObject fromJSONObject(JSONObject jobject){
		VideoRequestParam tmp_obj = new VideoRequestParam();
				
		tmp_obj.version = (String) (getFieldFormJSONObject("version", jobject));
		tmp_obj.clientType = (String) (getFieldFormJSONObject("clientType", jobject));
		
		return tmp_obj;
	}
}
