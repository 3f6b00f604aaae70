/*
 * Account record that converts to and from org.json. toJSONObject writes the public fields under
 * server key names, and the static fromJSONObject builds a new instance from the same keys through
 * PersonalCenterObject's helpers. mUserAddr travels as MobileZone and mVipType as VipCategory;
 * mAccountType and mAccountPwd are used in neither direction.
 */
package com.valbeno.mobile.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterAcountInfo extends PersonalCenterObject {
	
	public int mUserID;
	public String mUserGuid;
	public String mUserAccount;
	public String mCellPhone;
	public int mIsVip;
	public String mUserAddr;
	public String mVipType;
	
	public int mAccountType;				
    public String mAccountPwd;
	
	@Override
	public JSONObject toJSONObject() {
		// putValueForMap leaves null string fields out of the map; the int fields are boxed, so
		// they are always present.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		PersonalCenterObject.putValueForMap("UserID", mUserID, tmp_map);
		PersonalCenterObject.putValueForMap("UserGuid", mUserGuid, tmp_map);
		PersonalCenterObject.putValueForMap("UserAccount", mUserAccount, tmp_map);
		PersonalCenterObject.putValueForMap("CellPhone", mCellPhone, tmp_map);
		PersonalCenterObject.putValueForMap("IsVip", mIsVip, tmp_map);
		PersonalCenterObject.putValueForMap("MobileZone", mUserAddr, tmp_map);
		PersonalCenterObject.putValueForMap("VipCategory", mVipType, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	/**
	 * Static, so it hides rather than overrides the base version; callers must name this class to
	 * get an account object.
	 */
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterAcountInfo tmp_obj = new PersonalCenterAcountInfo();
		
		// A missing or non-integer UserID or IsVip becomes -1.
		tmp_obj.mUserID = PersonalCenterObject.getIntegerFromJSONObject("UserID", jobject);
		// An absent or null key gives null; a non-string JSON value would make the cast throw
		// ClassCastException.
		tmp_obj.mUserGuid = (String)PersonalCenterObject.getFieldFormJSONObject("UserGuid", jobject);
		tmp_obj.mUserAccount = (String)PersonalCenterObject.getFieldFormJSONObject("UserAccount", jobject);
		tmp_obj.mCellPhone = (String)PersonalCenterObject.getFieldFormJSONObject("CellPhone", jobject);
		tmp_obj.mIsVip = PersonalCenterObject.getIntegerFromJSONObject("IsVip", jobject);	
		tmp_obj.mUserAddr = (String)PersonalCenterObject.getFieldFormJSONObject("MobileZone", jobject);
		tmp_obj.mVipType = (String)PersonalCenterObject.getFieldFormJSONObject("VipCategory", jobject);
		
		return tmp_obj;
	}
}
