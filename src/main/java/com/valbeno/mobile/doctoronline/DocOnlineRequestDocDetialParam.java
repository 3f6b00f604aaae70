/*
 * Serialises a doctor-detail request: the base request fields plus "FDoctorID", taken from
 * doctorID.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One doctor.
 */
public class DocOnlineRequestDocDetialParam extends HealthMmsRequestParam {
	public int doctorID;

	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// An unset doctorID is sent as 0.
			tmp_obj.put("FDoctorID", doctorID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
