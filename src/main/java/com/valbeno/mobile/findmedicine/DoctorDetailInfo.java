/*
 * Holds one doctor's full record as public string fields, each starting as an empty string.
 */
package com.valbeno.mobile.findmedicine;

public class DoctorDetailInfo {
	public String m_str_doctorCode = "";
	public String m_str_doctorName = "";
	public String m_str_doctorSex = "";
	public String m_str_doctorIntro = "";
	public String m_str_doctorTitle = "";
	public String m_str_doctorExcel = "";
}
