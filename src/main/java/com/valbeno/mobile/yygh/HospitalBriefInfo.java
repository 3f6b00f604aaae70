/*
 * Plain holder for one hospital's code, name, introduction, address, telephone, grade and photo
 * URI, with a getter for each. Every field starts as an empty string, so an object made with the
 * no-argument constructor returns "" from its getters until the public fields are filled.
 */
package com.valbeno.mobile.yygh;

public class HospitalBriefInfo {

	public String m_hospitalcode = "";
	public String m_hospitalname = "";
	public String m_hospitalintro = "";
	public String m_address = "";
	public String m_telephone = "";
	public String m_grade = "";
	public String m_photoUri = "";
	
	
	public HospitalBriefInfo(){
		
	}
	/**
	 * Arguments are stored as given, so a null passed here replaces the empty default. Grade comes
	 * before photo in the argument order.
	 */
	public HospitalBriefInfo(String in_code,String in_name,String in_intro,String in_address,
			String in_tel,String in_grade,String in_photo){
		m_hospitalcode = in_code;
		m_hospitalname = in_name;
		m_hospitalintro = in_intro;
		m_address = in_address;
		m_telephone = in_tel;
		m_grade = in_grade;
		m_photoUri = in_photo;
		
	}
	
	
	public String getHospitalCode(){
		return m_hospitalcode;
	}
	public String getHospitalIntro(){
		return m_hospitalintro;
	}
	public String getHospitalName(){
		return m_hospitalname;
	}
	
	public String getHospitalAddress(){
		return m_address;
	}
	
	public String getTel(){
		return m_telephone;
	}
	
	public String getGrade(){
		return m_grade;
	}
	
	public String getPhotoUri(){
		return m_photoUri;
	}
}
