/*
 * Holds one recommended talk and converts it to and from JSON using the server's key names such as
 * TalksID and PCount. toJSONObject fills a map through putValueForMap and wraps it in a
 * JSONObject. fromJSONObject reads the same keys back into a new instance.
 */
package com.valbeno.mobile.healthlisten;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HLRecommend extends HLObject{
	/**
	 * Stored as a decimal string even though fromJSONObject reads it from the response as an
	 * integer.
	 */
	public String id;
	public String title;
	public String info;
	public String imgUrl;
	public String fileUrl;
	public String pCount;
	public String uComment;
	public String time;
	public String classid;
	

	public HLRecommend(){		
	}

	public JSONObject toJSONObject(){		
		Map<String, Object> tmp_map=new HashMap<String, Object>();
		
		putValueForMap("TalksID", id, tmp_map);
		putValueForMap("TalksTitle", title, tmp_map);		
		putValueForMap("TalksInfo", info, tmp_map);
		putValueForMap("TalksImage", imgUrl, tmp_map);
		putValueForMap("TalksFile", fileUrl, tmp_map);
		putValueForMap("PCount", pCount, tmp_map);
		putValueForMap("UComment", uComment, tmp_map);	
		putValueForMap("TalksTime", time, tmp_map);
		putValueForMap("TalksClassID", classid, tmp_map);
		
		JSONObject tmp_obj=new JSONObject(tmp_map);
		
		return tmp_obj;
	}
	
	
	/**
	 * Returns HLObject, so callers cast the result to HLRecommend.
	 */
	public static HLObject fromJSONObject(JSONObject jobject){
		HLRecommend tmp_obj=new HLRecommend();		
		
		// The integer is turned into text, so a TalksID of 42 is stored as "42"; pCount and
		// classid below follow the same conversion.
		tmp_obj.id           = Integer.toString(getIntegerFromJSONObject("TalksID", jobject));
		tmp_obj.title        = (String) getFieldFormJSONObject("TalksTitle", jobject);		
		tmp_obj.info         = (String) getFieldFormJSONObject("TalksInfo", jobject);
		tmp_obj.imgUrl       = (String) getFieldFormJSONObject("TalksImage", jobject);
		tmp_obj.fileUrl      = (String) getFieldFormJSONObject("TalksFile", jobject);
		tmp_obj.pCount       = Integer.toString(getIntegerFromJSONObject("PCount", jobject));
		tmp_obj.uComment     = (String) getFieldFormJSONObject("UComment", jobject);
		tmp_obj.time	     = (String) getFieldFormJSONObject("TalksTime", jobject);
		tmp_obj.classid      = Integer.toString(getIntegerFromJSONObject("TalksClassID", jobject));
		
		
		return tmp_obj;
	}
	
}
