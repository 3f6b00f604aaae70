/*
 * Registration request that adds account, password, phone and account type to the inherited header
 * JSON.
 */
package com.valbeno.mobile.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterRequestRegisterParam extends
		PersonalCenterRequestParam {
	public String mAccount;
	public String mPassword;
	public String mPhone;
	public int mType;
	
	@Override
	public JSONObject toJSONObject(){
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("UserAccount", mAccount);
			tmp_obj.put("Password", mPassword);
			tmp_obj.put("CellPhone", mPhone);
			tmp_obj.put("AccountType", mType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}

}
