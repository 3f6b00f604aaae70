/*
 * One talk entry from a list reply, with eight fields that map one-to-one to JSON keys of the same
 * names. fromJSONObject reads TalksID and PCount as integers and stores them as decimal text,
 * while the other six are cast directly to String. toJSONObject writes all eight back through
 * putValueForMap under the same keys.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoSubClass extends VideoObject{
	public String TalksID;
	public String TalksTitle;
	public String TalksInfo;
	public String TalksImage;
	public String TalksFile;
	public String PCount;
	public String UComment;
	public String TalksTime;
	
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();
		this.putValueForMap("TalksID", TalksID, tmp_map);
		this.putValueForMap("TalksTitle", TalksTitle, tmp_map);
		this.putValueForMap("TalksInfo", TalksInfo, tmp_map);
		this.putValueForMap("TalksImage", TalksImage, tmp_map);
		this.putValueForMap("TalksFile", TalksFile, tmp_map);
		this.putValueForMap("PCount", PCount, tmp_map);
		this.putValueForMap("UComment", UComment, tmp_map);
		this.putValueForMap("TalksTime", TalksTime, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
	
	public static VideoObject fromJSONObject(JSONObject jobject){
		VideoSubClass tmp_obj = new VideoSubClass();
		
		// An integer TalksID of 42 in the reply is stored as the text "42"; PCount is read the
		// same way.
		tmp_obj.TalksID = Integer.toString(getIntegerFromJSONObject("TalksID", jobject));
		tmp_obj.TalksTitle = (String) getFieldFormJSONObject("TalksTitle", jobject);
		tmp_obj.TalksInfo = (String) getFieldFormJSONObject("TalksInfo", jobject);
		tmp_obj.TalksImage = (String) getFieldFormJSONObject("TalksImage", jobject);
		tmp_obj.TalksFile = (String) getFieldFormJSONObject("TalksFile", jobject);
		tmp_obj.PCount = Integer.toString(getIntegerFromJSONObject("PCount", jobject));
		tmp_obj.UComment = (String) getFieldFormJSONObject("UComment", jobject);
		tmp_obj.TalksTime = (String) getFieldFormJSONObject("TalksTime", jobject);

		return tmp_obj;
	}
	
}
