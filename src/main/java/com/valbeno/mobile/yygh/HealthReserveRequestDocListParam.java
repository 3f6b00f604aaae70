/*
 * Doctor-list request parameters: the base client fields plus pageSize and pageIndex.
 */
package com.valbeno.mobile.yygh;

import org.json.JSONObject;

public class HealthReserveRequestDocListParam extends HealthReserveRequestParam {
	public String requestValue=null;
	public String pageSize=null;
	public String pageIndex=null;
	
	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj=super.toJSONObject();
		try {
			// org.json removes a key that is put with a null value, so unset paging fields are
			// left out.
			tmp_obj.put("pageSize", pageSize);
			tmp_obj.put("pageIndex", pageIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
