/*
 * Models one health topic entry and maps it to and from a JSON object with TalksID, TalksTitle,
 * PCount, UComment and similar keys. Both directions go through HLObject helpers, one key per
 * field. Adding a field therefore needs a line in each method.
 */
package com.valbeno.mobile.healthlisten;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HLSubClass extends HLObject {
	
	// 健康专题的ID
	public String id;
	
	// 健康专题的标题
	public String title;
	
	// 健康专题的简介
	public String info;
	
	// 健康专题的介绍图片的URL地址
	public String imgUrl;
	
	// 健康专题内部音频文件的URL地址
	public String fileUrl;
	
	// 健康专题的评论数
	public String pCount;
	
	// 用户对健康专题的最新评论
	public String uComment;
	
	// 健康专题的上传时间
	public String time;

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		// These keys must match the ones read in fromJSONObject for a round trip. id and pCount
		// are written as strings even though they were read as integers.
		HLObject.putValueForMap("TalksID", id, tmp_map);
		HLObject.putValueForMap("TalksTitle", title, tmp_map);
		HLObject.putValueForMap("TalksInfo", info, tmp_map);
		HLObject.putValueForMap("TalksImage", imgUrl, tmp_map);
		HLObject.putValueForMap("TalksFile", fileUrl, tmp_map);
		HLObject.putValueForMap("PCount", pCount, tmp_map);
		HLObject.putValueForMap("UComment", uComment, tmp_map);
		HLObject.putValueForMap("TalksTime", time, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static HLObject fromJSONObject(JSONObject jobject)
	{
		HLSubClass tmp_obj = new HLSubClass();
		
		// TalksID and PCount are parsed as integers and stored as text, so a TalksID of 42 becomes
		// "42". The other fields are cast straight to String.
		tmp_obj.id = Integer.toString(HLObject.getIntegerFromJSONObject("TalksID", jobject));
		tmp_obj.title = (String)HLObject.getFieldFormJSONObject("TalksTitle", jobject);
		tmp_obj.info = (String)HLObject.getFieldFormJSONObject("TalksInfo", jobject);
		tmp_obj.imgUrl = (String)HLObject.getFieldFormJSONObject("TalksImage", jobject);
		tmp_obj.fileUrl = (String)HLObject.getFieldFormJSONObject("TalksFile", jobject);
		tmp_obj.pCount = Integer.toString(HLObject.getIntegerFromJSONObject("PCount", jobject));
		tmp_obj.uComment = (String)HLObject.getFieldFormJSONObject("UComment", jobject);
		tmp_obj.time = (String)HLObject.getFieldFormJSONObject("TalksTime", jobject);
		
		return tmp_obj;
	}
}
