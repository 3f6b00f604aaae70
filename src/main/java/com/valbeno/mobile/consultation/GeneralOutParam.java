/*
 * Carries up to eight generic string outputs; each slot starts as an empty string, so unset slots
 * read as "" rather than null.
 */
package com.valbeno.mobile.consultation;

/**
 * 通用输出参数类
 */
public class GeneralOutParam {

	public String m_param_1 = "";
	public String m_param_2 = "";
	public String m_param_3 = "";
	public String m_param_4 = "";
	public String m_param_5 = "";
	public String m_param_6 = "";
	public String m_param_7 = "";
	public String m_param_8 = "";


	public GeneralOutParam() {
	}
}
