/*
 * Parses an order-list reply. The base parser supplies the code and message, and each object in
 * the "resultValue" array becomes an OrderInfoBean, kept in the order the reply lists them.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.doctoronline.basic.DocOnlineResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the user's orders. The items are in "resultValue"; a reply without them gives a null list.
 */
public class DocOnlineResponseOrderListResult extends DocOnlineResponseResult {
	public List<OrderInfoBean> orderList = null;

	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		DocOnlineResponseResult base_result = (DocOnlineResponseResult) DocOnlineResponseResult.fromJSONObject(jobject);
		JSONArray j_array = jobject.optJSONArray("resultValue");
		ArrayList<OrderInfoBean> tmp_result_list = null;
		// An empty array gives an empty list; only a missing or non-array "resultValue" leaves
		// orderList null.
		if (j_array != null) {
			tmp_result_list = new ArrayList<OrderInfoBean>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				JSONObject tmp_j_obj = j_array.optJSONObject(idx);
				// Non-object entries are dropped, so two objects and a number in the array yield
				// two orders.
				if (tmp_j_obj != null) {
					tmp_result_list.add((OrderInfoBean) OrderInfoBean.fromJSONObject(tmp_j_obj));
				}
			}
		}
		// The envelope fields are copied from the base parse onto this subclass instance.
		DocOnlineResponseOrderListResult final_result = new DocOnlineResponseOrderListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.orderList = tmp_result_list;
		return final_result;
	}
}
