/*
 * Holds an id and a display string, set by the constructor and read through two getters.
 */
package com.valbeno.mobile.yygh;

public class CodeStringPair {
	String m_id = "";
	String m_string = "";
	
	public CodeStringPair(String in_id, String in_string)
	{
		m_id = in_id;
		m_string = in_string;
	}
	
	public String getID()
	{
		return m_id;
	}
	
	public String getString()
	{
		return m_string;
	}
}
