/*
 * Describes one service a doctor offers: an integer ID, a name and a cost kept as text. It
 * converts the service to and from JSON under the keys ItemID, SerItemName and Cost.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorServiceItem  extends DocOnlineObject {
	public int ItemID ; // 服务项目ID
	public String SerItemName;	// 服务项目名称
	public String Cost; // 咨询费用
	
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();

		putValueForMap("ItemID", ItemID, tmp_map);
		putValueForMap("SerItemName", SerItemName, tmp_map);
		putValueForMap("Cost", Cost, tmp_map);
		
		return new JSONObject(tmp_map);

		
	}
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {

		DoctorServiceItem tmp_obj = new DoctorServiceItem();

		// Unlike the doctor and hospital IDs, ItemID stays an int both ways and is never turned
		// into a string.
		tmp_obj.ItemID = SQAObject.getIntegerFromJSONObject("ItemID", jobject);
		tmp_obj.SerItemName = (String)SQAObject.getFieldFormJSONObject("SerItemName", jobject);
		tmp_obj.Cost = (String)SQAObject.getFieldFormJSONObject("Cost", jobject);
		
		return tmp_obj;
	}
	
}
