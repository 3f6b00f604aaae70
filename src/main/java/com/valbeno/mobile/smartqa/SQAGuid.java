/*
 * Holds one guide entry tied to a symptom, with a content text, two linked ids, a child flag, a
 * department and an illness. fromJSONObject reads the four ids as integers and stores them as
 * decimal text, for example 42 becomes "42". toJSONObject passes those String fields to the map
 * helper.
 */
package com.valbeno.mobile.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQAGuid extends SQAObject {
	public String symptomId;
	public String guideId;
	/**
	 * trueId and falseId are kept as text built from the integers in the JSON.
	 */
	public String trueId;
	public String falseId;
	public String content;
	public boolean hasChild;
	public String department;
	public String illness;

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("symptomId", this.symptomId, tmp_map);
		putValueForMap("guideId", this.guideId, tmp_map);
		putValueForMap("trueId", this.trueId, tmp_map);
		putValueForMap("falseId", this.falseId, tmp_map);
		putValueForMap("content", this.content, tmp_map);
		putValueForMap("hasChild", this.hasChild, tmp_map);
		putValueForMap("department", this.department, tmp_map);
		putValueForMap("illness", this.illness, tmp_map);
		JSONObject jobject = new JSONObject(tmp_map);
		return jobject;
	}

	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAGuid tmp_obj = new SQAGuid();
		tmp_obj.symptomId = Integer.toString(getIntegerFromJSONObject(
				"symptomId", jobject));
		tmp_obj.guideId = Integer.toString(getIntegerFromJSONObject("guideId",
				jobject));
		tmp_obj.trueId = Integer.toString(getIntegerFromJSONObject("trueId",
				jobject));
		tmp_obj.falseId = Integer.toString(getIntegerFromJSONObject("falseId",
				jobject));
		tmp_obj.content = (String) getFieldFormJSONObject("content", jobject);
		// The child flag is read with the boolean helper, unlike the ids, which use the integer
		// helper.
		tmp_obj.hasChild = getBooleanFromJSONObject("hasChild", jobject);
		tmp_obj.department = (String) getFieldFormJSONObject("department",
				jobject);
		tmp_obj.illness = (String) getFieldFormJSONObject("illness", jobject);
		return tmp_obj;
	}
}
