/*
 * Holds one outpatient slot: date, weekday, day part and fee, all kept as strings and read back
 * through getters.
 */
package com.valbeno.mobile.yygh;

public class DoctorOutcallDate {
	/*
	 * 医生外诊信息
	 */
	public String m_outcallDate = "";
	public String m_outcallWeekday = "";
	public String m_outcallDaypart = "";
	public String m_consultationFee = "";

	public DoctorOutcallDate(){}
	public DoctorOutcallDate(String in_date, String in_weekday, String in_daypart, String in_fee)
	{
		m_outcallDate = in_date;
		m_outcallWeekday = in_weekday;
		m_outcallDaypart = in_daypart;
		m_consultationFee = in_fee;
	}

	public String getDate(){
		return m_outcallDate;
	}
	public String getWeekday(){
		return m_outcallWeekday;
	}
	/**
	 * Returns the day-part field m_outcallDaypart, not the date.
	 */
	public String getDatePart(){
		return m_outcallDaypart;
	}
	public String getFee(){
		return m_consultationFee;
	}
}
