/*
 * Holds one sector with its id, name and PID, and maps it to and from org.json objects under the
 * keys SectionID, SectionName and PID.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SectorBean extends DocOnlineObject{

	//科室id
	public int SectionID;
	//科室名称
	public String SectionName;
	//父级科室id 
	public int PID;
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String,Object>();
		
		DocOnlineObject.putValueForMap("SectionID", this.SectionID, tmp_map);
		DocOnlineObject.putValueForMap("SectionName", this.SectionName, tmp_map);
		DocOnlineObject.putValueForMap("PID", this.PID, tmp_map);
		return new JSONObject(tmp_map);
	}
	
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		SectorBean tmp_obj = new SectorBean();
		
		// Both ids are read through the integer helper, and toJSONObject writes them back as int
		// values.
		tmp_obj.SectionID = SQAObject.getIntegerFromJSONObject("SectionID", jobject);
		tmp_obj.SectionName =  (String) SQAObject.getFieldFormJSONObject("SectionName", jobject);
		tmp_obj.PID = SQAObject.getIntegerFromJSONObject("PID", jobject);
		return tmp_obj;
	}

}
