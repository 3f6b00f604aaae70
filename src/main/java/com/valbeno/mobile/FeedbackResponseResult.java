/*
 * Extends the code and message response with a symptom guid, which is written under symptomGuid
 * when present.
 */
package com.valbeno.mobile;

import com.valbeno.mobile.smartqa.SQAGuid;
import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.smartqa.SQAResponseGetSymptomDetailResult;
import com.valbeno.mobile.smartqa.SQAResponseResult;

import org.json.JSONObject;

public class FeedbackResponseResult extends FeedbackResponse {
	public 	SQAGuid		symptomGuid;
	
	public FeedbackResponseResult() {
	}
	
	
	@Override
	public JSONObject toJSONObject() {
		JSONObject j_obj = super.toJSONObject();
		
		if (symptomGuid != null) {
			JSONObject tmp_obj = symptomGuid.toJSONObject();
			
			try {
				// Errors from put are swallowed, leaving the object without the guid.
				j_obj.put("symptomGuid", tmp_obj);
			} catch (Exception ex) {}
		}

		return j_obj;
	}

	public static SQAObject fromJSONObject(JSONObject jobject) {
		// Reads the code and message through SQAResponseResult, then the guid from the nested
		// "guide" object. If that object is missing or parsing throws, the method returns null
		// rather than a partial result.
		SQAResponseResult base_result = (SQAResponseResult) SQAResponseResult.fromJSONObject(jobject);
		SQAResponseGetSymptomDetailResult ret_result = null;
		
		try {
			SQAGuid guid = (SQAGuid) SQAGuid.fromJSONObject(jobject.getJSONObject("guide"));
			
			ret_result = new SQAResponseGetSymptomDetailResult();
			ret_result.code = base_result.code;
			ret_result.resultMessage = base_result.resultMessage;
			ret_result.symptomGuid = guid;
		} catch (Exception ex) {}
		
		return ret_result;
	}
	
}
