/*
 * Holds one doctor's summary as shown in list rows and converts it to and from a flat JSON object
 * whose keys are the field names. Every field is held as a String, even the ID, which is read as
 * an integer and stored in decimal form.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorInfoBean extends DocOnlineObject {

	public String FDoctorID;	//医生ID
	public String DoctorName;	//医生姓名
	public String SectionName;	//科室名称
	public String HospitalName;	//医院名称
	public String GoodAt;		//擅长
	public String PhotoUrl;		//医生头像URL
	/**
	 * Shown as-is in the list row. The search list also parses it as a number followed by one
	 * trailing character, for example "85%".
	 */
	public String PraiseDegree ;	// 评分 
	
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();
		
		putValueForMap("FDoctorID", FDoctorID, tmp_map);
		putValueForMap("DoctorName", DoctorName, tmp_map);
		putValueForMap("SectionName", SectionName, tmp_map);
		putValueForMap("HospitalName", HospitalName, tmp_map);
		putValueForMap("GoodAt", GoodAt, tmp_map);
		putValueForMap("PhotoUrl", PhotoUrl, tmp_map);
		putValueForMap("PraiseDegree", PraiseDegree, tmp_map);
		
		
		return new JSONObject(tmp_map);
	}
	
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		DoctorInfoBean tmp_obj = new DoctorInfoBean();
		
		// An ID of 105 is stored as "105", and toJSONObject later writes it back as that string,
		// not as a number.
		tmp_obj.FDoctorID = Integer.toString(SQAObject.getIntegerFromJSONObject("FDoctorID", jobject));
		tmp_obj.DoctorName = (String)SQAObject.getFieldFormJSONObject("DoctorName", jobject);
		tmp_obj.SectionName = (String)SQAObject.getFieldFormJSONObject("SectionName", jobject);
		tmp_obj.HospitalName = (String)SQAObject.getFieldFormJSONObject("HospitalName", jobject);
		tmp_obj.GoodAt = (String)SQAObject.getFieldFormJSONObject("GoodAt", jobject);
		tmp_obj.PhotoUrl = (String)SQAObject.getFieldFormJSONObject("PhotoUrl", jobject);
		tmp_obj.PraiseDegree = (String)SQAObject.getFieldFormJSONObject("PraiseDegree", jobject);
		
		return tmp_obj;
	}
}
