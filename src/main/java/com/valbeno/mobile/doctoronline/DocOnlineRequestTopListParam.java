/*
 * Serialises a list page request: the base request fields plus "PageSize" and "PageIndex".
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a list.
 */
public class DocOnlineRequestTopListParam extends HealthMmsRequestParam {
	public int PageSize;
	public int PageIndex;

	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// Both are sent as numbers; unset fields go out as 0.
			tmp_obj.put("PageSize", PageSize);
			tmp_obj.put("PageIndex", PageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
