/*
 * Favorite entry for one module, holding its id, name and count. toJSONObject writes ModuleID,
 * ModuleName and Count, and the static fromJSONObject reads the same keys back through the
 * base-class helpers.
 */
package com.valbeno.mobile.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterFavoriteItemInfo extends PersonalCenterObject {

	public int mModuleID;               
	public String mModuleName;
	public int mCount;
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		PersonalCenterObject.putValueForMap("ModuleID", mModuleID, tmp_map);
		PersonalCenterObject.putValueForMap("ModuleName", mModuleName, tmp_map);
		PersonalCenterObject.putValueForMap("Count", mCount, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterFavoriteItemInfo tmp_obj = new PersonalCenterFavoriteItemInfo();
		
		// ModuleID and Count fall back to -1 when absent or not integers; a missing ModuleName
		// stays null.
		tmp_obj.mModuleID = PersonalCenterObject.getIntegerFromJSONObject("ModuleID", jobject);
		tmp_obj.mModuleName = (String)PersonalCenterObject.getFieldFormJSONObject("ModuleName", jobject);
		tmp_obj.mCount = PersonalCenterObject.getIntegerFromJSONObject("Count", jobject);
		
		return tmp_obj;
	}
}
