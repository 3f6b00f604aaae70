/*
 * Serialises a department-list request: the base request fields plus "HospitalID", taken from
 * hospitalID.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The departments of one hospital.
 */
public class DocOnlineRequestSectorListByHospitalParam extends HealthMmsRequestParam {
	public String hospitalID;

	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// A null hospitalID leaves "HospitalID" out of the request.
			tmp_obj.put("HospitalID", hospitalID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
