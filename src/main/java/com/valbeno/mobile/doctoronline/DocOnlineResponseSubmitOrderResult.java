/*
 * Parses the reply to an order submission: the base envelope, plus the new order's number read as
 * text from "resultValue".
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import org.json.JSONObject;

/**
 * The number of the order just placed, in "resultValue".
 */
public class DocOnlineResponseSubmitOrderResult extends DocOnlineResponseResult {
	public String orderID = null;

	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		DocOnlineResponseResult base_result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(jobject);
		DocOnlineResponseSubmitOrderResult final_result = new DocOnlineResponseSubmitOrderResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// With a null fallback, optString returns null when "resultValue" is missing and converts
		// a numeric value to text, so 1024 becomes "1024".
		final_result.orderID = jobject.optString("resultValue", null);
		return final_result;
	}
}
