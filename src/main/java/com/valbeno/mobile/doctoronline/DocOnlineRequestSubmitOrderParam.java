/*
 * Serialises a consultation order: the base request fields, then the doctor, the user, the chosen
 * items, the amount and the patient's details.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consultation order.
 */
public class DocOnlineRequestSubmitOrderParam extends HealthMmsRequestParam {
	public int doctorID;
	public int UserId;
	public String UserTel;
	public String SerItems;
	public String PayMoney;
	public String HZName;
	public String Ask;
	public String HZRelation;
	public String BLImgUrl;

	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// doctorID goes out under "FDoctorID", the same key the doctor-detail request uses;
			// the other keys match the field names.
			tmp_obj.put("FDoctorID", doctorID);
			tmp_obj.put("UserId", UserId);
			// Each string field left null is dropped from the object rather than sent as JSON
			// null, so the server sees the key as absent.
			tmp_obj.put("UserTel", UserTel);
			tmp_obj.put("SerItems", SerItems);
			tmp_obj.put("PayMoney", PayMoney);
			tmp_obj.put("HZName", HZName);
			tmp_obj.put("Ask", Ask);
			tmp_obj.put("HZRelation", HZRelation);
			tmp_obj.put("BLImgUrl", BLImgUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
