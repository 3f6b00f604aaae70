/*
 * Builds the common header fields sent with each personal-center request and converts them to and
 * from JSON. The constructor fills defaults from application-wide state. fromJSONObject overwrites
 * all four fields from a JSON object. toJSONObject writes them back under the keys Version,
 * ClientType, ClientGuid and UserId, and subclasses add their own keys on top of that object.
 */
package com.valbeno.mobile.personalcenter;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterRequestParam extends PersonalCenterObject {
	public String version = null;
	public String clientType = null;
	public String userId = null;
	public String clientGuid = null;
	
	/**
	 * Reads the device id and account from ValbeNoApplication when the object is built. Without
	 * account info the user id stays an empty string; otherwise it is the numeric id as text, e.g.
	 * 42 becomes "42".
	 */
	public PersonalCenterRequestParam(){
		String hcdeviceID = ValbeNoApplication.HC_DEVICEID;
		String hcUserID = "";
		if(ValbeNoApplication.mAccountInfo != null)
			hcUserID = Integer.toString(ValbeNoApplication.mAccountInfo.mUserID);
		version = "1.0.0";
		clientType = "cm_android";
		userId = hcUserID;
		clientGuid = hcdeviceID;
	}
	
	/**
	 * The constructor runs first, so the defaults exist, and then each field is replaced by the
	 * value looked up under its capitalised key. The return type is the base class, so callers
	 * must cast.
	 */
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterRequestParam tmp_obj = new PersonalCenterRequestParam();
		tmp_obj.version = (String)SQAObject.getFieldFormJSONObject("Version", jobject);
		tmp_obj.clientType = (String)SQAObject.getFieldFormJSONObject("ClientType", jobject);
		tmp_obj.clientGuid = (String)SQAObject.getFieldFormJSONObject("ClientGuid", jobject);
		tmp_obj.userId = (String)SQAObject.getFieldFormJSONObject("UserId", jobject);
		return tmp_obj;
	}
	
	@Override
	public JSONObject toJSONObject(){
		Map<String,Object> tmp_map = new HashMap<String, Object>();
		SQAObject.putValueForMap("Version", version, tmp_map);
		SQAObject.putValueForMap("ClientType", clientType, tmp_map);
		SQAObject.putValueForMap("ClientGuid", clientGuid, tmp_map);
		SQAObject.putValueForMap("UserId", userId, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
}
