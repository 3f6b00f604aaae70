/*
 * Holds one hospital's summary record as public strings that start empty (code, name, intro,
 * address, phone and grade) and reads them back through plain getters.
 */
package com.valbeno.mobile.findmedicine;

// 搜索诊所的简要信息
public class HospitalBriefInfo {
	public String m_hospitalcode = "";
	public String m_hospitalname = "";
	public String m_hospitalintro = "";
	public String m_address = "";
	public String m_telephone = "";
	public String m_grade = "";
	
	public HospitalBriefInfo(){}
	
	/**
	 * Stores the six values in parameter order; a null argument leaves that field null instead of
	 * empty.
	 */
	public HospitalBriefInfo(	String in_code, String in_name, String in_intro,
							String in_address, String in_tel, String in_grade){
		m_hospitalcode = in_code;
		m_hospitalname = in_name;
		m_hospitalintro = in_intro;
		m_address = in_address;
		m_telephone = in_tel;
		m_grade = in_grade;
	}
	
	public String getHospitalCode() {
		return m_hospitalcode;
	}
	public String getHospitalIntro() {
		return m_hospitalintro;
	}
	public String getHospitalName() {
		return m_hospitalname;
	}
	public String getHospitalAddress() {
		return m_address;
	}
	public String getTel() {
		return m_telephone;
	}
	public String getGrade() {
		return m_grade;
	}
}
