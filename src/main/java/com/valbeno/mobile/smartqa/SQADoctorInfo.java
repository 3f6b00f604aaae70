/*
 * Holds one doctor record: city name, code and id, plus the doctor's name, hospital, section,
 * their ids and headship. toJSONObject and fromJSONObject use the same key for each field, so a
 * record written out and read back keeps its values. The JSON work goes through SQAObject's map
 * and field helpers.
 */
package com.valbeno.mobile.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQADoctorInfo extends SQAObject {
	//城市
	public String cityname;
	public String cityszm;
	public int cityid;
	//医生
	public String doctorname;
	/**
	 * hospitalname, sectionname and cityname are the keys SQADoctorHierarchical files the doctor
	 * under.
	 */
	public String hospitalname;
	public String sectionname;
	public int doctorid;
	public int hospitalid;
	public int sectionid;
	public String headship;

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("cityname", this.cityname, tmp_map);
		putValueForMap("cityszm", this.cityszm, tmp_map);
		putValueForMap("cityid", this.cityid, tmp_map);
		putValueForMap("doctorname", this.doctorname, tmp_map);
		putValueForMap("hospitalname", this.hospitalname, tmp_map);
		putValueForMap("sectionname", this.sectionname, tmp_map);
		putValueForMap("doctorid", this.doctorid, tmp_map);
		putValueForMap("hospitalid", this.hospitalid, tmp_map);
		putValueForMap("sectionid", this.sectionid, tmp_map);
		putValueForMap("headship", this.headship, tmp_map);
		JSONObject jobject = new JSONObject(tmp_map);
		return jobject;
	}

	/**
	 * Declared to return SQAObject, so callers must cast to SQADoctorInfo to reach the fields.
	 */
	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQADoctorInfo tmp_obj = new SQADoctorInfo();
		tmp_obj.cityname = (String) getFieldFormJSONObject("cityname", jobject);
		tmp_obj.cityszm = (String) getFieldFormJSONObject("cityszm", jobject);
		// The numeric ids are read through the integer helper, while the text fields are cast to
		// String.
		tmp_obj.cityid = getIntegerFromJSONObject("cityid", jobject);
		tmp_obj.doctorname = (String) getFieldFormJSONObject("doctorname", jobject);
		tmp_obj.hospitalname = (String) getFieldFormJSONObject("hospitalname", jobject);
		tmp_obj.sectionname = (String) getFieldFormJSONObject("sectionname", jobject);
		tmp_obj.doctorid = getIntegerFromJSONObject("doctorid", jobject);
		tmp_obj.hospitalid = getIntegerFromJSONObject("hospitalid", jobject);
		tmp_obj.sectionid = getIntegerFromJSONObject("sectionid", jobject);
		tmp_obj.headship = (String) getFieldFormJSONObject("headship", jobject);
		return tmp_obj;
	}
	
}
