/*
 * Parses a hospital-list reply. The envelope's code and message come from the base parser, and
 * each object in the "resultValue" array becomes a HospitalInfoBean, in reply order.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of hospitals. The items are in "resultValue"; a reply without them gives a null list.
 */
public class DocOnlineResponseHospitalListResult extends DocOnlineResponseResult {
	public List<HospitalInfoBean> hospitalList = null;

	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		DocOnlineResponseResult base_result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(jobject);
		JSONArray j_array = jobject.optJSONArray("resultValue");
		ArrayList<HospitalInfoBean> tmp_result_list = null;
		// An empty array gives an empty list, unlike the null of a missing one, so callers can
		// tell "no hospitals" from "no list".
		if (j_array != null) {
			tmp_result_list = new ArrayList<HospitalInfoBean>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				JSONObject tmp_j_obj = j_array.optJSONObject(idx);
				// Elements that aren't JSON objects are skipped, so the list can be shorter than
				// the array: [{...}, 5] gives one hospital.
				if (tmp_j_obj != null) {
					tmp_result_list.add((HospitalInfoBean) HospitalInfoBean.fromJSONObject(tmp_j_obj));
				}
			}
		}
		// The subclass instance is filled only after the list is complete, with code and message
		// copied from the base parse.
		DocOnlineResponseHospitalListResult final_result = new DocOnlineResponseHospitalListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.hospitalList = tmp_result_list;
		return final_result;
	}
}
