/*
 * Feedback request fields that toJSONObject writes into a JSON object under the keys Content,
 * Contact and UserID; FeedbackRemoteEngine sends that JSON as the action parameter.
 */
package com.valbeno.mobile;

import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackRequestParam extends SQAObject {
	public String 		content;
	public String 		contact;
	public String 		userId;
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object> ();
		
		SQAObject.putValueForMap("Content", content, tmp_map);
		SQAObject.putValueForMap("Contact", contact, tmp_map);
		SQAObject.putValueForMap("UserID", userId, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);

		return tmp_obj;
	}
	
}
