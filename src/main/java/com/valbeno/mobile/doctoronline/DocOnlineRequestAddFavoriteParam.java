/*
 * Holds the parameters for adding a doctor to favourites and writes them into the JSON action
 * object, on top of the base request fields.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

public class DocOnlineRequestAddFavoriteParam extends HealthMmsRequestParam {
	// 操作类型
	public int Oper;


	// 收藏类型
	public int projectKey;

	// 收藏内容主键
	public String doctorID;


	public DocOnlineRequestAddFavoriteParam(){
		super();
		Oper = 0;
	}
	
	public JSONObject toJSONObject(){
        JSONObject tmp_obj = super.toJSONObject();

        try {
                // The JSON keys differ from the field names: projectKey is sent as FType and
                // doctorID as PrimaryKey.
                tmp_obj.put("FType",projectKey);
                tmp_obj.put("PrimaryKey",doctorID);
                tmp_obj.put("Oper", Oper);
        } catch (JSONException e) {
                e.printStackTrace();
        }

        return tmp_obj;
	}
}
