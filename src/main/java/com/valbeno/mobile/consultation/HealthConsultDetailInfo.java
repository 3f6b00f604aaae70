/*
 * Holds one consultation's date-time, question and answer, set only through the constructor and
 * read through getters, alongside public string fields that callers assign directly.
 */
package com.valbeno.mobile.consultation;

public class HealthConsultDetailInfo {

	private String m_datetime = "";
	private String m_question = "";
	private String m_answer = "";
	
	/**
	 * The constructor never sets these public fields, so each stays "" until a caller assigns it.
	 */
	public String m_str_UserId = "";
	public String m_str_Content = "";
	public String m_str_replay = "";
	public String m_str_pid = "";
	public String m_str_replayId = "";
	public String m_str_source = "";
	public String m_str_UserIp = "";
	public String m_str_Email = "";
	public String m_str_UserGuid = "";	
	
	public HealthConsultDetailInfo(String in_datetime, String in_question, String in_answer) {
		m_datetime = in_datetime;
		m_question = in_question;
		m_answer = in_answer;
	}
	
	public String getDateTime() {
		return m_datetime;
	}
	
	public String getQuestion() {
		return m_question;
	}
	
	public String getAnswer() {
		return m_answer;
	}
}
