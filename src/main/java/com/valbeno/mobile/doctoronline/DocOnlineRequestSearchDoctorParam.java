/*
 * Serialises one page of a doctor search: the base request fields, then the paging numbers and the
 * search type, value and parent value under their own names.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the doctors found by hospital, department or keyword.
 */
public class DocOnlineRequestSearchDoctorParam extends HealthMmsRequestParam {
	public int PageSize;
	public int PageIndex;
	public int SearchType;
	public String SearchValue;
	public String ParentValue;

	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// The paging fields go out as JSON numbers; fields left unset are sent as 0.
			tmp_obj.put("PageSize", PageSize);
			tmp_obj.put("PageIndex", PageIndex);
			tmp_obj.put("SearchType", SearchType);
			tmp_obj.put("SearchValue", SearchValue);
			// A null SearchValue or ParentValue is dropped from the object rather than sent as
			// JSON null.
			tmp_obj.put("ParentValue", ParentValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
