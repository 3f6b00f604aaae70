/*
 * Holds one doctor's brief record as public strings that start empty: the doctor's code, name and
 * title, plus the hospital and sector the doctor belongs to.
 */
package com.valbeno.mobile.findmedicine;

// 诊所子科室专家数据
public class DoctorBriefInfo {
	public String m_hospital_code = "";
	public String m_hospital_name = "";
	public String m_sector_code = "";
	public String m_sector_name = "";
	public String m_doctocode = "";
	public String m_doctorname = "";
	public String m_doctorTitle = "";
	
	public DoctorBriefInfo(){}
	
	/**
	 * Fills only the doctor fields and leaves the hospital and sector fields at their empty
	 * defaults.
	 */
	public DoctorBriefInfo(String in_code, String in_name, String in_title){
		m_doctocode = in_code;
		m_doctorname = in_name;
		m_doctorTitle = in_title;
	}
	
	public String getCode() {
		return m_doctocode;
	}
	public String getName() {
		return m_doctorname;
	}
	public String getTitle() {
		return m_doctorTitle;
	}
}
