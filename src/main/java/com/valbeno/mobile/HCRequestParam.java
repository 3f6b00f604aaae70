/*
 * Holds the parameters that every request carries: fixed version and client type, the device id,
 * the current user's id and a push id, plus extras that callers add. toJSONObject merges all of
 * them into one flat object, which HCRemoteEngine then encodes.
 */
package com.valbeno.mobile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HCRequestParam extends HCObject {
	public Map<String, Object> optKeyValues = new HashMap<String, Object>();
	public String version = "1.0.0";
	public String clientType = "cm_android";
	public String clientGuid = ValbeNoApplication.HC_DEVICEID;
	public String userId;
	public String pushID;
	
	public HCRequestParam() {
		// The account is read once at construction, so an object created before login keeps an
		// empty userId.
		if (ValbeNoApplication.mAccountInfo == null) {
			userId = "";
		} else {
			userId = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		
		pushID = "";
	}
	
	public void addKeyValue(String key,Object val)
	{
		try
		{
			// A later value under the same key replaces the earlier one.
			this.optKeyValues.put(key, val);
		}
		catch(Exception e)
		{
			
		}
		
	}
	public JSONObject toJSONObject() {

		Map<String, Object> tmp_map = new HashMap<String, Object>();
		HCObject.map_setObjectOrNull(tmp_map, "version", version);
		HCObject.map_setObjectOrNull(tmp_map, "clientType", clientType);
		HCObject.map_setObjectOrNull(tmp_map, "clientGuid", clientGuid);
		HCObject.map_setObjectOrNull(tmp_map, "userId", userId);
		HCObject.map_setObjectOrNull(tmp_map, "pushID", pushID);
		// Extras are added after the fixed fields, so an extra named, for example, "userId"
		// overrides the fixed value; null extras are dropped.
		for( String key : optKeyValues.keySet())
		{
			Object val = this.optKeyValues.get(key);
			HCObject.map_setObjectOrNull(tmp_map, key, val);
		}
		
		JSONObject j_obj = new JSONObject(tmp_map);
		return j_obj;
	}

	@Override
	public boolean initFromJSONObject(JSONObject in_json) {

		// Only the five fixed fields are read back and the extras are left untouched; any absent
		// key sets its field to null.
		version = (String) HCObject.json_getObjectOrNull(in_json, "version");
		clientType = (String) HCObject.json_getObjectOrNull(in_json, "clientType");
		clientGuid = (String) HCObject.json_getObjectOrNull(in_json, "clientGuid");
		userId = (String) HCObject.json_getObjectOrNull(in_json, "userId");
		pushID = (String) HCObject.json_getObjectOrNull(in_json, "pushID");
		return true;
	}
}
