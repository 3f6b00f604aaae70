/*
 * Carries the common envelope of the news replies. fromJSONObject reads the code as an integer and
 * keeps it as decimal text, together with the message. toJSONObject puts both back under the same
 * keys.
 */
package com.valbeno.mobile.healthmms;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Common envelope of the news replies: "Code" (kept as its decimal text) and "Msg".
 */
public class HealthMmsResponseResult extends HealthMmsObject {
	public String code = null;
	public String resultMessage = null;

	@Override
	public JSONObject toJSONObject() {
		// The fields go through putValueForMap into a map, and the map becomes the JSON object.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		HealthMmsObject.putValueForMap("Code", code, tmp_map);
		HealthMmsObject.putValueForMap("Msg", resultMessage, tmp_map);
		return new JSONObject(tmp_map);
	}

	public static HealthMmsObject fromJSONObject(JSONObject jobject) {
		HealthMmsResponseResult tmp_obj = new HealthMmsResponseResult();
		// The integer code becomes text, so a code of 0 is stored as "0".
		tmp_obj.code = Integer.toString(HealthMmsObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String) HealthMmsObject.getFieldFormJSONObject("Msg", jobject);
		return tmp_obj;
	}
}
