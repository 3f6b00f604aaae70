package com.valbeno.mobile.yygh;

/**
 * Plain holder of the full doctor page fields; all default to "".
 */
public class DoctorDetailInfo {
	/*
	 *对应医生页面的具体内容
	 */
	public String m_str_doctorCode = "";//医生ID
	public String m_str_doctorName = "";//医生姓名
	public String m_str_doctorSex = "";//医生性别
	public String m_str_doctorIntro = "";//描述
	public String m_str_doctorTitle = "";//职称
	public String m_str_doctorExcel = "";//擅长领域
	public String m_str_doctorImgUrl = "";//头像
	

}
