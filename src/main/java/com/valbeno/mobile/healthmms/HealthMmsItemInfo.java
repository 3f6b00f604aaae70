/*
 * Describes one article in a list and converts it to and from JSON. Its getters are what the list
 * screens use to bind rows and pass extras.
 */
package com.valbeno.mobile.healthmms;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthMmsItemInfo extends HealthMmsObject {

	public String mmsId;
	public String mmsTitle;
	public String mmsUrl;		//资讯链接
	public String mms_img_url;	//资讯图片链接
	public int mmsItemLength;
	public String mmsContent_Info;
	public String mmsItemGoodNum;
	public String mmsItemGood;
	public String mmsItemType;
	public String mms_text_url;
	
	/**
	 * The keys written here are the field names, not the server keys that fromJSONObject reads.
	 * The length, type and text-URL fields are left out, so this output cannot be fed back through
	 * fromJSONObject.
	 */
	public JSONObject toJSONObject() {

		Map<String, Object> tmp_map = new HashMap<String, Object>();

		HealthMmsObject.putValueForMap("mmsId", mmsId, tmp_map);
		HealthMmsObject.putValueForMap("mmsTitle", mmsTitle, tmp_map);
		HealthMmsObject.putValueForMap("mmsUrl", mmsUrl, tmp_map);
		HealthMmsObject.putValueForMap("mms_img_url", mms_img_url, tmp_map);
		HealthMmsObject.putValueForMap("mmsContent_Info", mmsContent_Info, tmp_map);
		HealthMmsObject.putValueForMap("mmsItemGood", mmsItemGood, tmp_map);
		HealthMmsObject.putValueForMap("mmsItemGoodNum", mmsItemGoodNum, tmp_map);
		
		return new JSONObject(tmp_map);
	}

	/**
	 *    generate item info by json 
	 *    ArticleId
	 *    Title
	 *    Url
	 *    ImageUrl
	 *    Sumery
	 *    Holded
	 *    Tips
	 * */
	public static HealthMmsObject fromJSONObject(JSONObject jobject) {

		// Numeric fields become strings by concatenation with an empty string, so an ArticleId of
		// 42 becomes "42". Holded and Tips fill mmsItemGood and mmsItemGoodNum the same way.
		HealthMmsItemInfo tmp_obj = new HealthMmsItemInfo();
		tmp_obj.mmsId = "" + HealthMmsObject.getIntegerFromJSONObject("ArticleId",jobject);
		tmp_obj.mmsTitle = (String) HealthMmsObject.getFieldFormJSONObject("Title", jobject);
		tmp_obj.mmsUrl = (String) HealthMmsObject.getFieldFormJSONObject("Url", jobject);
		tmp_obj.mms_img_url = (String) HealthMmsObject.getFieldFormJSONObject("ImageUrl", jobject);
		tmp_obj.mmsContent_Info = (String) HealthMmsObject.getFieldFormJSONObject("Sumery", jobject);
		tmp_obj.mmsItemGood = "" + HealthMmsObject.getIntegerFromJSONObject("Holded", jobject);
		tmp_obj.mmsItemGoodNum = "" + HealthMmsObject.getIntegerFromJSONObject("Tips", jobject);
		return tmp_obj;
	}

	/**
	 * Every string field starts null and the length starts at zero; mmsItemType keeps its default
	 * null.
	 */
	public HealthMmsItemInfo() {
		this.mmsId = null;
		this.mmsTitle = null;
		this.mmsUrl = null;
		this.mmsItemLength = 0;
		this.mmsContent_Info = null;
		this.mmsItemGoodNum = null;
		this.mmsItemGood = null;
		
		this.mms_text_url = null;
		this.mms_img_url = null;
	}

	/**
	 * Sets only the id, title, length and summary. The URL, image URL, text URL, good, good-count
	 * and type fields stay null.
	 */
	public HealthMmsItemInfo(String in_id, String in_title,int in_length, String in_mmsInfo) {
		this.mmsId = in_id;
		this.mmsTitle = in_title;
		this.mmsItemLength = in_length;
		this.mmsContent_Info = in_mmsInfo;
	}

	public String getMmsId() {
		return this.mmsId;
	}
	
	public String getMmsTitle() {
		return this.mmsTitle;
	}

	public int getMmsLength() {
		return this.mmsItemLength;
	}

	public String getMmsInfo() {
		return this.mmsContent_Info;
	}
	public String getMmsGood() {
		return this.mmsItemGood;
	}
	public String getMmsGoodNum() {
		return this.mmsItemGoodNum;
	}
	public String getMmsUrl() {
		return this.mmsUrl;
	}
}
