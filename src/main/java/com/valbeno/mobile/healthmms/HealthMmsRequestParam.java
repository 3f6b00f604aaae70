/*
 * Base of the request parameters: the constructor fills client defaults, toJSONObject turns them
 * into the four shared JSON keys, and subclasses extend that object with their own keys.
 */
package com.valbeno.mobile.healthmms;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthMmsRequestParam extends HealthMmsObject {
	public String version = null;
	public String clientType = null;
	public String userId = null;
	public String clientGuid = null;

	public HealthMmsRequestParam() {
		String hcdeviceID = ValbeNoApplication.HC_DEVICEID;

		version = "1.0.0";
		clientType=  "cm_android";
		// Without a logged-in account, the user id is sent as 0.
		if(ValbeNoApplication.mAccountInfo == null){
			userId = "0";
		}else {
			userId = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		clientGuid = hcdeviceID;
	}

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();

		SQAObject.putValueForMap("Version", version, tmp_map);
		SQAObject.putValueForMap("ClientType", clientType, tmp_map);
		SQAObject.putValueForMap("ClientGuid", clientGuid, tmp_map);
		SQAObject.putValueForMap("UserId", userId, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}

	/**
	 * Rebuilds a parameter object from JSON; whatever the four keys yield overwrites the
	 * constructor's defaults, and the casts require those values to be strings.
	 */
	public static HealthMmsObject fromJSONObject(JSONObject jobject) {
		HealthMmsRequestParam tmp_obj = new HealthMmsRequestParam();

		tmp_obj.version = (String) SQAObject.getFieldFormJSONObject("Version",
				jobject);
		tmp_obj.clientType = (String) SQAObject.getFieldFormJSONObject(
				"ClientType", jobject);
		tmp_obj.clientGuid = (String) SQAObject.getFieldFormJSONObject(
				"ClientGuid", jobject);
		tmp_obj.userId = (String) SQAObject.getFieldFormJSONObject("UserId",
				jobject);

		return tmp_obj;

	}
}
