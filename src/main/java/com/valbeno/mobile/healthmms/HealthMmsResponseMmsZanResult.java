/*
 * Parses a Zan reply into a result that carries only the code and message read by the base parser;
 * the engine compares that code to decide success.
 */
package com.valbeno.mobile.healthmms;

import org.json.JSONObject;

public class HealthMmsResponseMmsZanResult extends HealthMmsResponseResult {
	public static HealthMmsObject fromJSONObject(JSONObject jobject) {
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult
				.fromJSONObject(jobject);

		try {
			jobject.getJSONArray("result");
		} catch (Exception exception) {

		}

		HealthMmsResponseMmsZanResult final_result = new HealthMmsResponseMmsZanResult();

		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;

		return final_result;

	}
}
