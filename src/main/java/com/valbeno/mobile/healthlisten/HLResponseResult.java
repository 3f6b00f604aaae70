/*
 * Base response holding a code and a message, read from and written to the "Code" and "Msg" keys.
 * The list and detail subclasses call fromJSONObject and copy both fields into their own
 * instances.
 */
package com.valbeno.mobile.healthlisten;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 健康聆听的统一返回结果
public class HLResponseResult extends HLObject{
	
	// 返回码
	public String code = null;
	
	// 返回信息
	public String resultMessage = null;

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		HLObject.putValueForMap("Code", code, tmp_map);
		HLObject.putValueForMap("Msg", resultMessage, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		
		return tmp_obj;
	}
	
	public static HLObject fromJSONObject(JSONObject jobject)
	{
		HLResponseResult tmp_obj = new HLResponseResult();
		
		// Code is read as an integer and kept as text, so a Code of 7 becomes "7".
		tmp_obj.code = Integer.toString(HLObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String)HLObject.getFieldFormJSONObject("Msg", jobject);
		
		return tmp_obj;
	}
}
