/*
 * Base request parameters that carry a version and a client type. toJSONObject puts both into a
 * map through SQAObject.putValueForMap. Subclasses call it first and then add their own keys.
 * fromJSONObject reads the two keys back into a new instance.
 */
package com.valbeno.mobile.healthlisten;

import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HLRequestParam extends HLObject {

	/**
	 * These defaults go into every request body built by a subclass that starts from
	 * super.toJSONObject.
	 */
	public String version="1.0.0";
	public String clientType="cm_android";
	
	public HLRequestParam(){
	}

	public JSONObject toJSONObject(){
		Map<String, Object> tmp_map=new HashMap<String, Object>();
		
		SQAObject.putValueForMap("version", version, tmp_map);
		SQAObject.putValueForMap("clientType", clientType, tmp_map);
		
		JSONObject tmp_obj=new JSONObject(tmp_map);
		
		return tmp_obj;
	}
	
	public static HLObject fromJSONObject(JSONObject jobject){
		HLRequestParam tmp_obj=new HLRequestParam();		
		
		// The cast means a non-string value under either key throws ClassCastException.
		tmp_obj.version=(String)SQAObject.getFieldFormJSONObject("version", jobject);
		tmp_obj.clientType=(String)SQAObject.getFieldFormJSONObject("clientType", jobject);
		
		return tmp_obj;
	}

}
