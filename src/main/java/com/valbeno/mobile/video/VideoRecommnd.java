/*
 * One recommended video entry with the same fields as a list row, turned into JSON and read back
 * through the VideoObject helpers.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoRecommnd extends VideoObject {
	public String TalksClassID;
	public String TalksID;
	public String TalksTitle;;
	public String TalksInfo;;
	public String TalksImage;
	public String TalksFile;
	public String PCount;
	public String UComment;;
	public String TalksTime;;
	
	@Override
	public JSONObject toJSONObject() {
		// Null fields are skipped by putValueForMap, so the resulting JSON has no key for them
		// instead of a null value.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		putValueForMap("TalksID", this.TalksID,tmp_map);
		putValueForMap("TalksTitle", this.TalksTitle,tmp_map);
		putValueForMap("TalksInfo", this.TalksInfo,tmp_map);
		putValueForMap("TalksImage", this.TalksImage,tmp_map);
		putValueForMap("TalksFile", this.TalksFile,tmp_map);
		putValueForMap("PCount", this.PCount,tmp_map);
		putValueForMap("UComment", this.UComment,tmp_map);
		putValueForMap("TalksTime", this.TalksTime,tmp_map);
		putValueForMap("TalksClassID", this.TalksClassID,tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static VideoObject fromJSONObject(JSONObject jobject){
		VideoRecommnd tmp_obj = new VideoRecommnd();
		// The numeric fields are read as ints and stored as text, so a missing or non-numeric
		// TalksID becomes "-1".
		tmp_obj.TalksID = Integer.toString(VideoObject.getIntegerFromJSONObject("TalksID", jobject));
		// Missing keys give null; a value that is present but not a String, such as a number,
		// makes the cast throw ClassCastException.
		tmp_obj.TalksTitle = (String)VideoObject.getFieldFormJSONObject("TalksTitle", jobject);
		tmp_obj.TalksInfo = (String)VideoObject.getFieldFormJSONObject("TalksInfo", jobject);
		tmp_obj.TalksImage = (String)VideoObject.getFieldFormJSONObject("TalksImage", jobject);
		tmp_obj.TalksFile = (String)VideoObject.getFieldFormJSONObject("TalksFile", jobject);
		tmp_obj.PCount = Integer.toString(VideoObject.getIntegerFromJSONObject("PCount", jobject));
		tmp_obj.UComment = (String)VideoObject.getFieldFormJSONObject("UComment", jobject);
		tmp_obj.TalksTime = (String)VideoObject.getFieldFormJSONObject("TalksTime", jobject);
		tmp_obj.TalksClassID = Integer.toString(VideoObject.getIntegerFromJSONObject("TalksClassID", jobject));
		return tmp_obj;
	}

}
