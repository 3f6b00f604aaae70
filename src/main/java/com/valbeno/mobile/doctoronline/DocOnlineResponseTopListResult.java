/*
 * Parses a doctor-list page. The base parser gives the code and message, and each object in the
 * "resultValue" array becomes a DoctorInfoBean, kept in reply order.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of doctors. The items are in "resultValue"; a reply without them gives a null list.
 */
public class DocOnlineResponseTopListResult extends DocOnlineResponseResult {
	public List<DoctorInfoBean> docList = null;

	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		DocOnlineResponseResult base_result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(jobject);
		JSONArray j_array = jobject.optJSONArray("resultValue");
		ArrayList<DoctorInfoBean> tmp_result_list = null;
		// An empty array gives an empty docList; a missing one leaves it null.
		if (j_array != null) {
			tmp_result_list = new ArrayList<DoctorInfoBean>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				JSONObject tmp_j_obj = j_array.optJSONObject(idx);
				// Non-object entries are skipped, so [{...}, null, {...}] gives two doctors.
				if (tmp_j_obj != null) {
					tmp_result_list.add((DoctorInfoBean) DoctorInfoBean.fromJSONObject(tmp_j_obj));
				}
			}
		}
		// The code and message from the base parse are copied onto the subclass result.
		DocOnlineResponseTopListResult final_result = new DocOnlineResponseTopListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.docList = tmp_result_list;
		return final_result;
	}
}
