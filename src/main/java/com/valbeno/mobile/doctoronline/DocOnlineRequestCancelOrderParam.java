/*
 * Serialises an order cancellation: the fields the base request class builds, plus "OrderID" taken
 * from orderID.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order to cancel.
 */
public class DocOnlineRequestCancelOrderParam extends HealthMmsRequestParam {
	public String orderID;

	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// A null orderID leaves the key out, because org.json's put removes a key that is
			// given null.
			tmp_obj.put("OrderID", orderID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
