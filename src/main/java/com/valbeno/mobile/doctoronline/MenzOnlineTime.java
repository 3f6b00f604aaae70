/*
 * Models one weekday of a doctor's schedule as a weekday value plus up to three MenzDetial slots,
 * AM, PM and Night, and converts it to and from org.json objects through
 * DocOnlineObject.putValueForMap and the SQAObject helpers.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MenzOnlineTime extends DocOnlineObject{

	public String Week;
	public MenzDetial AM;
	public MenzDetial PM;
	public MenzDetial Night;
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String,Object>();
		
		DocOnlineObject.putValueForMap("Week", this.Week, tmp_map);
		DocOnlineObject.putValueForMap("AM", this.AM, tmp_map);
		DocOnlineObject.putValueForMap("PM", this.PM, tmp_map);
		DocOnlineObject.putValueForMap("Night", this.Night, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		MenzOnlineTime tmp_obj = new MenzOnlineTime();
		int week = SQAObject.getIntegerFromJSONObject("week", jobject);
		// The weekday is read as an int and kept as its decimal text, so 3 becomes "3";
		// MenzhenDialog.showTableInfo parses it back to pick a column.
		tmp_obj.Week=String.valueOf(week);
		
		// optJSONObject returns null when the key is missing or holds no object, so that slot
		// stays null and the dialog skips its cell.
		if(jobject.optJSONObject("AM")!=null){
			tmp_obj.AM=(MenzDetial) MenzDetial.fromJSONObject(jobject.optJSONObject("AM"));
		}
		if(jobject.optJSONObject("PM")!=null){
			tmp_obj.PM=(MenzDetial) MenzDetial.fromJSONObject(jobject.optJSONObject("PM"));
		}
		if(jobject.optJSONObject("Night")!=null){
			tmp_obj.Night=(MenzDetial) MenzDetial.fromJSONObject(jobject.optJSONObject("Night"));
		}
		
		return tmp_obj;
	}
}
