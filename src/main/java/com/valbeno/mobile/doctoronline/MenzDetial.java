/*
 * Holds one clinic slot's type, cost and site and converts them to and from JSON under the
 * matching lowercase keys.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 门诊时间区域 属性
public class MenzDetial extends DocOnlineObject  {
	public String mzType;	// 门诊类型
	public String cost;	// 门诊费用
	public String site;		// 门诊 地点
	
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();

		putValueForMap("mzType", mzType, tmp_map);
		putValueForMap("cost", cost, tmp_map);
		putValueForMap("site", site, tmp_map);
		
		return new JSONObject(tmp_map);

		
	}
	
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {

		MenzDetial tmp_obj = new MenzDetial();
		// org.json's optString returns an empty string instead of throwing when a key is absent,
		// so missing fields become "" and never null.
		tmp_obj.mzType = jobject.optString("mzType");
		tmp_obj.cost = jobject.optString("cost");
		tmp_obj.site = jobject.optString("site");
		return tmp_obj;
	}
}
