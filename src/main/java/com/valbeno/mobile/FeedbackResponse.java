/*
 * Response holder with a code and a message, written to JSON under the keys Code and Msg.
 */
package com.valbeno.mobile;

import com.valbeno.mobile.smartqa.SQAObject;
import com.valbeno.mobile.smartqa.SQAResponseResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackResponse extends SQAObject {
	public 	String 		code = null;
	public 	String 		resultMessage = null;
	
	public FeedbackResponse() {
	}
	
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object> ();
		
		SQAObject.putValueForMap("Code", code, tmp_map);
		SQAObject.putValueForMap("Msg", resultMessage, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);

		return tmp_obj;
	}

	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAResponseResult tmp_obj = new SQAResponseResult();
		
		// The Code field is read as an integer and stored as its decimal string, so 0 becomes "0".
		// The object built and returned here is an SQAResponseResult.
		tmp_obj.code = Integer.toString(getIntegerFromJSONObject("Code",
				jobject));
		tmp_obj.resultMessage = (String) getFieldFormJSONObject("Msg", jobject);

		return tmp_obj;
	}
	
}
