/*
 * Parameters for the Zan request: the JSON holds the base client fields plus ArticleId, taken from
 * mmsId.
 */
package com.valbeno.mobile.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestMmsZanParam extends HealthMmsRequestParam {
	public String deviceId = null;
	public String mmsId = null;
	public String isZan = null;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();

		try {
			tmp_obj.put("ArticleId", mmsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
