/*
 * Parameters for both article list requests: the base client fields plus pageSize and pageIndex,
 * where org.json drops any key whose value is null.
 */
package com.valbeno.mobile.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestMmsListParam extends HealthMmsRequestParam {
	public String requestValue = null;
	public String pageSize = null;
	public String pageIndex = null;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();

		try {
			tmp_obj.put("pageSize", pageSize);
			tmp_obj.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
