/*
 * Parses a list reply: the code and message come from the base parser, and each element of the
 * ArticleList array becomes an item.
 */
package com.valbeno.mobile.healthmms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthMmsResponseMmsListResult extends HealthMmsResponseResult {
	public List<HealthMmsItemInfo> mmsList = null;

	public static HealthMmsObject fromJSONObject(JSONObject jobject) {
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult
				.fromJSONObject(jobject);

		JSONArray j_array = null;
		try {
			// A missing or non-array ArticleList leaves mmsList null, whereas an empty array
			// yields an empty list.
			j_array = jobject.getJSONArray("ArticleList");
		} catch (Exception exception) {

		}

		ArrayList<HealthMmsItemInfo> tmp_result_list = null;

		if (j_array != null) {
			tmp_result_list = new ArrayList<HealthMmsItemInfo>();

			for (int idx = 0; idx < j_array.length(); idx++) {
				// An element that fails to parse is skipped, so mmsList can be shorter than the
				// array, e.g. five elements with one bad give four items.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					HealthMmsItemInfo mms_info = (HealthMmsItemInfo) HealthMmsItemInfo
							.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(mms_info);

				} catch (Exception e) {

				}

			}

		}

		HealthMmsResponseMmsListResult final_result = new HealthMmsResponseMmsListResult();

		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mmsList = tmp_result_list;

		return final_result;

	}
}
