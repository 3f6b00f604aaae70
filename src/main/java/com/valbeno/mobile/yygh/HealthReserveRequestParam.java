/*
 * Common client fields sent with each request, converted to and from JSON under the keys Version,
 * ClientType, ClientGuid and UserId. New instances start with fixed version and client type
 * strings.
 */
package com.valbeno.mobile.yygh;

import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthReserveRequestParam extends HealthReserveObject {
	public String version;
	public String clientType;
	public String userId;
	public String clientGuid;

	/**
	 * userId and clientGuid both start as the device id from ValbeNoApplication.
	 */
	public HealthReserveRequestParam(){
		String hcdeviceId = ValbeNoApplication.HC_DEVICEID;
		version = "1.0.0";
		clientType = "cm_android";
		userId = hcdeviceId;
		clientGuid = hcdeviceId;
	}
	
	@Override
	public JSONObject toJSONObject() 
	{
		// Key order in the output is not fixed, since the values pass through a HashMap.
		Map<String, Object> tmp_map=new HashMap<String,Object>();
		SQAObject.putValueForMap("Version", version, tmp_map);
		SQAObject.putValueForMap("ClientType", clientType, tmp_map);
		SQAObject.putValueForMap("ClientGuid", clientGuid, tmp_map);
		SQAObject.putValueForMap("UserId", userId, tmp_map);
		JSONObject tmp_obj=new JSONObject(tmp_map);
		return tmp_obj;
	}

	/**
	 * The constructor defaults are set first, then each field is assigned whatever is read for its
	 * key, null included. A default therefore survives only if the read returns it.
	 */
	public static HealthReserveObject fromJSONObject(JSONObject jobject){
		HealthReserveRequestParam tmp_obj=new HealthReserveRequestParam();
		tmp_obj.version=(String)SQAObject.getFieldFormJSONObject("Version", jobject);
		tmp_obj.clientType=(String)SQAObject.getFieldFormJSONObject("ClientType", jobject);
		tmp_obj.clientGuid=(String)SQAObject.getFieldFormJSONObject("ClientGuid", jobject);
		tmp_obj.userId=(String)SQAObject.getFieldFormJSONObject("UserId", jobject);
		return tmp_obj;
	}
}
