/*
 * Carries one doctor's code, name and title with the hospital and section they belong to, plus an
 * int docItemLength. It converts to JSON through HealthReserveObject helpers and builds an
 * instance back from JSON. toJSONObject writes seven string fields under keys equal to the field
 * names. fromJSONObject reads the keys DoctorId, DoctorName, DoctorTitle, HosId, HosName, SecId
 * and SecName. docItemLength appears in neither.
 */
package com.valbeno.mobile.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorBriefInfo extends HealthReserveObject {
	/*
	 * 保存用户选取的医院信息
	 */
	public String m_hospital_code = "";
	public String m_hospital_name = "";
	/*
	 * 保存用户选取的科室信息
	 */
	public String m_sector_code = "";
	public String m_sector_name = "";
	/*
	 * 医生的基本信息
	 */
	public String m_doctorcode = "";
	public String m_doctorname = "";
	public String m_doctorTitle = "";


    /**
     * Set only by the eight-argument constructor; otherwise it stays 0.
     */
    public int docItemLength;

	/**
	 * Leaves every string empty; fromJSONObject starts from this and fills the fields.
	 */
	public DoctorBriefInfo()
	{}
	/**
	 * Sets only the doctor fields; the hospital and section fields stay empty.
	 */
	public DoctorBriefInfo(String in_code, String in_name, String in_title) {
		m_doctorcode = in_code;
		m_doctorname = in_name;
		m_doctorTitle = in_title;

	}

    public DoctorBriefInfo(String in_code, String in_name, String in_title, String in_hospital_code, String in_hospital_name, String in_sector_code, String in_sector_name, int item_length) {
        m_doctorcode = in_code;
        m_doctorname = in_name;
        m_doctorTitle = in_title;
		m_hospital_code = in_hospital_code;
		m_hospital_name = in_hospital_name;
		m_sector_code = in_sector_code;
		m_sector_name = in_sector_name;
		docItemLength = item_length;
    }

	public String getCode(){
		return m_doctorcode;
	}
	public String getName(){
		return m_doctorname;
	}
	public String getTitle(){
		return m_doctorTitle;
	}
    public int getDocItemLength(){return docItemLength;}

	public String getM_hospital_code(){
		return m_hospital_code;
	}
	public String getM_hospital_name(){
		return m_hospital_name;
	}
	public String getM_sector_code(){
		return m_sector_code;
	}
	public String getM_sector_name(){
		return m_sector_name;
	}
    @Override
	public JSONObject toJSONObject()
	{
		JSONObject ret = null;
		
		Map<String,Object> tmp_map = new HashMap<String,Object>();
		HealthReserveObject.putValueForMap("m_doctorcode", m_doctorcode, tmp_map);
		HealthReserveObject.putValueForMap("m_doctorname", m_doctorname, tmp_map);
		HealthReserveObject.putValueForMap("m_doctorTitle", m_doctorTitle, tmp_map);
		HealthReserveObject.putValueForMap("m_hospital_code", m_hospital_code, tmp_map);
		HealthReserveObject.putValueForMap("m_hospital_name", m_hospital_name, tmp_map);
		HealthReserveObject.putValueForMap("m_sector_code", m_sector_code, tmp_map);
		HealthReserveObject.putValueForMap("m_sector_name", m_sector_name, tmp_map);

		// The map passed here holds whatever putValueForMap added for the seven fields.
		ret = new JSONObject(tmp_map);
		
		return ret;
	}
	
	/**
	 * Declared to return the base type, so callers must cast to DoctorBriefInfo.
	 */
	public static HealthReserveObject fromJSONObject(JSONObject jobject)
	{
		DoctorBriefInfo tmp_obj = new DoctorBriefInfo();
		
		// Id fields are read as integers and turned to their decimal text; names and the title
		// are read as text.
		tmp_obj.m_doctorcode = Integer.toString(HealthReserveObject.getIntegerFromJSONObject("DoctorId", jobject));
		// optString falls back to the empty string when the key is missing.
		tmp_obj.m_doctorname = jobject.optString("DoctorName", "");
		tmp_obj.m_doctorTitle = jobject.optString("DoctorTitle", "");
		tmp_obj.m_hospital_code = Integer.toString(HealthReserveObject.getIntegerFromJSONObject("HosId", jobject));
		tmp_obj.m_hospital_name = jobject.optString("HosName", "");
		tmp_obj.m_sector_code = Integer.toString(HealthReserveObject.getIntegerFromJSONObject("SecId", jobject));
		tmp_obj.m_sector_name = jobject.optString("SecName", "");

		return tmp_obj;
	}
}
