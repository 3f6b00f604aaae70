/*
 * Parses a registration response in which resultValue holds the new numeric user id, alongside the
 * common code and message.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONObject;

public class PersonalCenterResponseRegisterResult extends
		PersonalCenterResponseResult {

	public int mUserID;
	
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult)PersonalCenterResponseResult.fromJSONObject(jobject);
		
		PersonalCenterResponseRegisterResult final_result = new PersonalCenterResponseRegisterResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// The user id is read straight from the raw JSON under resultValue as an integer. The base
		// result only carries code and message.
		final_result.mUserID = PersonalCenterObject.getIntegerFromJSONObject("resultValue", jobject);
		
		return final_result;
	}
}
