/*
 * Base response that holds the status code and message shared by the personal-center responses.
 * Subclass parsers call its fromJSONObject and copy both fields into their own instance.
 */
package com.valbeno.mobile.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterResponseResult extends
		PersonalCenterObject {
	public String code = null;
	public String resultMessage = null;
	
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterResponseResult tmp_obj = new PersonalCenterResponseResult();
		// The code is read as an integer and stored as text, e.g. a Code of 0 becomes "0", so
		// callers compare strings.
		tmp_obj.code = Integer.toString(PersonalCenterObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String)PersonalCenterObject.getFieldFormJSONObject("Msg",jobject);
		return tmp_obj;
	}
	
	@Override
	public JSONObject toJSONObject(){
		Map<String,Object> tmp_map = new HashMap<String, Object>();
		PersonalCenterObject.putValueForMap("Code", code, tmp_map);
		PersonalCenterObject.putValueForMap("Msg", resultMessage, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
}
