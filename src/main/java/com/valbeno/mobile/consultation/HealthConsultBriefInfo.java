/*
 * Read-only summary of one consultation: the constructor stores id, question, date and status
 * exactly as given, and each getter returns its field unchanged, nulls included.
 */
package com.valbeno.mobile.consultation;

public class HealthConsultBriefInfo {

	private String m_id;
	private String m_question;
	private String m_date;
	private String m_status;
	
	public HealthConsultBriefInfo(String in_id, String in_question, String in_date, String in_status) {
		m_id = in_id;
		m_question = in_question;
		m_date = in_date;
		m_status = in_status;
	}
	
	public String getHealthConsultID() {
		return m_id;
	}
	
	public String getQuestion() {
		return m_question;
	}
	
	public String getDate() {
		return m_date;
	}
	
	public String getStatus() {
		return m_status;
	}
}
