/*
 * Parses a department-list reply. The code and message come from the base parser, and each object
 * in the "resultValue" array becomes a SectorBean, in reply order.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Departments. The items are in "resultValue"; a reply without them gives a null list.
 */
public class DocOnlineResponseSectorListResult extends DocOnlineResponseResult {
	public List<SectorBean> sectorList = null;

	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		DocOnlineResponseResult base_result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(jobject);
		JSONArray j_array = jobject.optJSONArray("resultValue");
		ArrayList<SectorBean> tmp_result_list = null;
		// An empty array still produces an empty list, distinct from the null of an absent one.
		if (j_array != null) {
			tmp_result_list = new ArrayList<SectorBean>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				JSONObject tmp_j_obj = j_array.optJSONObject(idx);
				// Entries that aren't objects are skipped, so the list may hold fewer departments
				// than the array has entries.
				if (tmp_j_obj != null) {
					tmp_result_list.add((SectorBean) SectorBean.fromJSONObject(tmp_j_obj));
				}
			}
		}
		// The envelope's code and message are copied from the base parse.
		DocOnlineResponseSectorListResult final_result = new DocOnlineResponseSectorListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.sectorList = tmp_result_list;
		return final_result;
	}
}
