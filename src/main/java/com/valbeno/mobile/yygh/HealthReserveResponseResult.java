/*
 * Holds the status code and message shared by reserve replies, and converts them to and from JSON
 * under the keys "Code" and "Msg".
 */
package com.valbeno.mobile.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthReserveResponseResult extends HealthReserveObject{

	public String code = null;
	public String resultMessage = null;
	
	@Override
	public JSONObject toJSONObject(){
		Map<String,Object>tmp_map  = new HashMap<String,Object>();
		HealthReserveObject.putValueForMap("Code", code, tmp_map);
		HealthReserveObject.putValueForMap("Msg", resultMessage, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject){
		HealthReserveResponseResult tmp_obj = new HealthReserveResponseResult();
		
		// Code is read as an integer and kept as its decimal text, so a Code of 0 is stored as
		// "0".
		tmp_obj.code = Integer.toString(HealthReserveObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String)HealthReserveObject.getFieldFormJSONObject("Msg", jobject);
		
		return tmp_obj;
	}
}
